/*
 * Writes the simple class name of each tracked Activity to LogUtil. Nothing else is recorded or
 * sent.
 */
package unnamed

import android.app.Activity
import com.jallenia.ad.util.LogUtil

/** Page tracking: analytics is not rebuilt here, a page view is only logged. */
object Statistics {
    fun trackPage(activity: Activity) {
        LogUtil.d("page ${activity.javaClass.simpleName}")
    }
}
