/*
 * A dialog with no title bar and a transparent window, so the content layout draws its own
 * background.
 */
package com.jallenia.base.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window

/**
 * 无标题、透明背景的对话框
 */
class CustomDialog(context: Context) : Dialog(context) {
    init {
        // Android requires this before content is set on the dialog, so it stays in init.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** 背景变暗的程度，0 为不变暗 */
    fun setDimAmount(amount: Float) {
        window?.setDimAmount(amount)
    }
}
