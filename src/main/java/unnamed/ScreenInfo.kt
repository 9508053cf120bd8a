/*
 * Each getter reads the app's display metrics again on every access.
 */
package unnamed

import com.jallenia.base.util.Utils

/** The screen's size in pixels. */
object ScreenInfo {
    val width: Int get() = Utils.getApp().resources.displayMetrics.widthPixels
    val height: Int get() = Utils.getApp().resources.displayMetrics.heightPixels
}
