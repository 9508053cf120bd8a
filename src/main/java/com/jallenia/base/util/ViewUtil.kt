package com.jallenia.base.util

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

object ViewUtil {
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun showIf(view: View, show: Boolean) {
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    /** 拦截触摸，不传给下层 */
    @SuppressLint("ClickableViewAccessibility")
    fun shieldTouchEvent(view: View) {
        view.setOnTouchListener { _, _ -> true }
    }
}
