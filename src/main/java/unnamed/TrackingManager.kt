/*
 * One lazily created instance logs the simple class name of each Activity passed to trackActivity.
 * It keeps no other state.
 */
package unnamed

import android.app.Activity
import com.jallenia.ad.util.LogUtil

/** Screen tracking: analytics is not rebuilt here, a screen view is only logged. */
class TrackingManager private constructor() {

    fun trackActivity(activity: Activity) {
        LogUtil.d("track ${activity.javaClass.simpleName}")
    }

    companion object {
        private val manager by lazy { TrackingManager() }

        fun getInstance(): TrackingManager = manager
    }
}
