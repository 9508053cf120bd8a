/*
 * Small view helpers for visibility, detaching a view and blocking touches. One touch listener is
 * shared by every view that gets blocked.
 */
package com.jallenia.base.util

import android.view.View
import android.view.ViewGroup

object ViewUtil {

    /**
     * Returns true, so it consumes every touch event it receives.
     */
    private val touchListener = View.OnTouchListener { _, _ ->
        true
    }

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun showIf(view: View, show: Boolean) {
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing for a null view or a view whose parent is not a ViewGroup.
     */
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    /**
     * Because the listener returns true, the view's own onTouchEvent, and so its clicks, never
     * run.
     */
    fun shieldTouchEvent(view: View) {
        view.setOnTouchListener(touchListener)
    }
}
