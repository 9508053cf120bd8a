/*
 * Soft keyboard helpers: showing and hiding go through InputMethodManager on a given view, and
 * height and visibility are measured from the window's decor view. The measuring methods compare
 * the decor view's height with the bottom of its visible display frame, so they need a laid-out
 * window.
 */
package com.jallenia.base.util

import android.content.Context
import android.graphics.Rect
import android.os.IBinder
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager

/**
 * 软键盘工具类
 */
object KeyboardUtil {

    /**
     * 强制显示软键盘
     */
    fun showSoftKeyboard(view: View) {
        view.requestFocus()
        val inputMethodService = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodService.showSoftInput(view, 0)
    }

    /**
     * 强制隐藏软键盘
     */
    fun hideSoftKeyboard(view: View) {
        view.requestFocus()
        val windowToken: IBinder? = view.windowToken
        val inputMethodService = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodService.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * 获取软键盘的高度
     */
    fun getKeyboardHeight(window: Window): Int {
        val decorView = window.decorView
        val screenHeight = decorView.height
        val windowFrame = Rect()
        decorView.getWindowVisibleDisplayFrame(windowFrame)
        // For example, a decor height of 2400 and a visible bottom of 1500 give a keyboard height
        // of 900.
        return screenHeight - windowFrame.bottom
    }

    fun isKeyboardShowing(window: Window): Boolean {
        val decorView = window.decorView
        val screenHeight = decorView.height
        val windowFrame = Rect()
        decorView.getWindowVisibleDisplayFrame(windowFrame)
        // Integer math: 2400 * 2 / 3 = 1600, so a visible bottom of 1500 counts as showing and
        // 1700 does not.
        return screenHeight * 2 / 3 > windowFrame.bottom
    }
}
