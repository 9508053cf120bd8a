package unnamed

import android.view.View

object ViewHelper {

    /**
     * Returns true, so it consumes every touch event it receives.
     */
    private val touchListener = View.OnTouchListener { _, _ ->
        true
    }

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }
}
