/*
 * Holds one RedPacketConfig, made once with the object, and getConfig always returns that same
 * instance. The base methods return null or do nothing, so a caller keeps its own layout and look
 * unless a subclass overrides them.
 */
package unnamed

import android.view.View

/** The red-packet sign-in library's settings: its screens' layouts and status bar, and how a day mark is drawn. */
object StartOverLib {
    private val config = RedPacketConfig()

    fun getConfig(): RedPacketConfig = config
}

/** The library's own layouts and look: no other layout, a dark status-bar font, day marks as the screen sets them. */
open class RedPacketConfig {
    /**
     * A null result means the library supplies no layout of its own.
     */
    open fun redPacketLayoutId(): Int? = null
    open fun getRuleLayoutId(): Int? = null
    open fun getRuleStatusBarDark(): Boolean? = null
    open fun updateSignDayView(root: View, indexDate: Int, isToday: Boolean, isSign: Boolean) {}
}
