/*
 * Lets page JavaScript close the hosting window: closeWindow forwards to the registered listener
 * and does nothing when none is set.
 */
package unnamed

import android.webkit.JavascriptInterface

class WindowBridge {
    interface WindowCloseListener {
        fun closeWindow()
    }

    private var listener: WindowCloseListener? = null

    fun setListener(listener: WindowCloseListener?) {
        this.listener = listener
    }

    @JavascriptInterface
    fun closeWindow() {
        listener?.closeWindow()
    }
}
