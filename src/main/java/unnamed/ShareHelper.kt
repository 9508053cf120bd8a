/*
 * Sends the link as plain text in an ACTION_SEND intent, wrapped in a chooser with a fixed title.
 */
package unnamed

import android.app.Activity
import android.content.Intent

/** Shares a link through the platform's share sheet. */
object ShareHelper {
    fun share(activity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, url)
        }
        activity.startActivity(Intent.createChooser(intent, "分享"))
    }
}
