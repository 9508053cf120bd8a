/*
 * Both folders are inside the app's own storage and are created, if missing, whenever their path
 * is requested. download runs FileDownloader.save on a new thread per call, so the listener is
 * called on that thread.
 */
package unnamed

import com.jallenia.base.util.Utils
import java.io.File

/** Downloads the wallpapers into the app's download folder; the copies set as wallpaper live in its cache folder. */
class Downloader private constructor() {

    fun getDownloadDir(): String = File(Utils.getApp().filesDir, "download").apply { mkdirs() }.path

    fun getCacheDir(): String = File(Utils.getApp().cacheDir, "wallpaper").apply { mkdirs() }.path

    fun download(url: String, fileName: String, listener: DownloadListener) {
        Thread {
            listener.onDownloadComplete(FileDownloader.save(url, File(getDownloadDir(), fileName)) {
                // The percent goes in the second argument; the first is always 0.
                listener.onProgress(0, it.toLong())
            })
        }.start()
    }

    companion object {
        val instance by lazy { Downloader() }
    }
}
