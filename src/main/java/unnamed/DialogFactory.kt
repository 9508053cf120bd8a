/*
 * Creates and shows the dialog in one call and returns it, so the caller must dismiss it. success
 * chooses the tv_result text.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.widget.TextView

/** The wallpaper result dialog, shown at once: success or failure. */
object DialogFactory {
    fun createResultDialog(activity: Activity, success: Boolean): Dialog = Dialog(activity).apply {
        setContentView(R.layout.dialog_wallpaper_result)
        findViewById<TextView>(R.id.tv_result).text = if (success) "设置成功" else "设置失败"
        show()
    }
}
