/*
 * Asks the media scanner to index one path, with no MIME type and no completion callback.
 */
package unnamed

import android.content.Context
import android.media.MediaScannerConnection

/** Tells the platform's media store about a saved file. */
object MediaScanUtil {
    fun scanFile(context: Context, path: String) {
        MediaScannerConnection.scanFile(context.applicationContext, arrayOf(path), null, null)
    }
}
