/*
 * Runs on every global layout pass. It treats the gap between the root view's height and the
 * bottom of the visible window as the keyboard.
 */
package com.jallenia.ad.localfeed

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

/**
 * 意见弹窗的布局监听：软键盘弹出时把提示抬到键盘上方，收起时放回
 */
internal class SuggestionLayoutListener(
    private val rootView: View,
    private val tvTip: TextView,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = rootView.rootView.height
        // Example: root height 2000 and visible bottom 1300 give a gap of 700, which is more than
        // 300, so the keyboard is up. A bottom of 1950 gives 50, so the keyboard is down.
        val keyboardHeight = screenHeight - rect.bottom
        // 可见区域少于屏幕的 85% 时视为软键盘弹出
        LocalFeedManager.adjustLayoutForKeyboard(keyboardHeight > screenHeight * 0.15, tvTip, keyboardHeight)
    }
}
