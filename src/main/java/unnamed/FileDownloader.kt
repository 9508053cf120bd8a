/*
 * One lazily made instance starts a new thread per download and saves into DownloadConfig's folder
 * through save, which Downloader also calls for its own folder. save streams into a ".part" file
 * beside the target and moves it into place only after the whole body has been read.
 */
package unnamed

import android.app.Activity
import android.content.Context
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Downloads a file into the download folder (DownloadConfig) on a worker thread. */
class FileDownloader private constructor() {

    private var activity: Activity? = null

    /** The screen the downloads belong to. */
    fun attach(activity: Activity) {
        this.activity = activity
    }

    fun download(context: Context, url: String, fileName: String, listener: FileDownloadListener) {
        Thread {
            // The listener gets progress during the save and then one completion call, all on this
            // thread.
            listener.onDownloadComplete(save(url, File(DownloadConfig.getInstance().getDownloadDir(), fileName)) {
                listener.onDownloadProgress(it)
            })
        }.start()
    }

    companion object {
        private val downloader by lazy { FileDownloader() }

        fun getInstance(): FileDownloader = downloader

        /** Saves the body of [url] as [target], reporting the percent done; false on any failure. */
        fun save(url: String, target: File, progress: (Int) -> Unit): Boolean = try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                // A non-200 reply throws here and ends as false through the outer catch.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IllegalStateException("HTTP ${connection.responseCode}")
                // This is -1 when the server sends no length, which turns progress reporting off.
                val total = connection.contentLengthLong
                target.parentFile?.mkdirs()
                val part = File(target.path + ".part")
                connection.inputStream.use { input ->
                    part.outputStream().use { output ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        var done = 0L
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            // This runs after every read, so a value may repeat; for example,
                            // 500,000 of 2,000,000 bytes gives 25.
                            if (total > 0) progress((done * 100 / total).toInt())
                        }
                    }
                }
                // The try's value is the rename result, so save returns true only if the move
                // succeeded.
                target.delete()
                part.renameTo(target)
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            false
        }
    }
}
