/*
 * One lazily made instance returns the shared public Downloads directory from Environment. The
 * directory is not created here; FileDownloader.save creates it when it is missing.
 */
package unnamed

import android.os.Environment
import java.io.File

/** Where FileDownloader saves: the public download folder. */
class DownloadConfig private constructor() {

    fun getDownloadDir(): File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

    companion object {
        private val config by lazy { DownloadConfig() }

        fun getInstance(): DownloadConfig = config
    }
}
