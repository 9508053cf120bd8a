/*
 * Converts between dp and px with the display density, rounding by adding 0.5 before truncating.
 */
package com.jallenia.ad.util

import android.content.Context
import android.view.View
import android.view.ViewGroup

object UIUtils {

    /**
     * Example: density 2.75 and 10 dp give 27.5 + 0.5, so 28 px.
     */
    fun dp2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun px2dip(context: Context, px: Float): Int =
        (px / context.resources.displayMetrics.density + 0.5f).toInt()

    fun getScreenWidthInPx(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * Example: 1080 px at density 2.75 gives 392.7 + 0.5, so 393 dp.
     */
    fun getScreenWidthDp(context: Context): Int = px2dip(context, getScreenWidthInPx(context).toFloat())

    /**
     * 从父布局中移除，以便添加到新的容器
     */
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
