// Part of the Pangle ad SDK stand-in (see TTAdSdk.kt): the plain view every stand-in ad shows, a coloured block with
// the word "广告", and the full-screen window that the video formats show it in.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

internal object AdPlaceholder {

    /** A block of the given height (MATCH_PARENT for full screen) saying "广告"; [onShown] runs once it is on screen. */
    fun view(context: android.content.Context, height: Int, onShown: () -> Unit): FrameLayout =
        FrameLayout(context).apply {
            setBackgroundColor(Color.rgb(0x3F, 0x6F, 0xB5))
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            addView(TextView(context).apply {
                text = "广告"
                setTextColor(Color.WHITE)
                textSize = 20f
                gravity = Gravity.CENTER
            }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    TTAdSdk.mainHandler.post(onShown)
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }

    /** A small corner button (e.g. "关闭", "跳过") on [parent]. */
    fun button(parent: FrameLayout, text: String, onClick: () -> Unit): TextView =
        TextView(parent.context).apply {
            this.text = text
            contentDescription = text
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.argb(0x80, 0, 0, 0))
            setPadding(24, 12, 24, 12)
            setOnClickListener { onClick() }
            parent.addView(this, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END
            ))
        }

    /** Shows a full-screen ad window over [activity]; closing it (its "关闭" button or back) calls [onClose]. */
    fun showFullScreen(activity: Activity, onShow: () -> Unit, onClick: () -> Unit, onClose: () -> Unit): Dialog {
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val content = view(activity, ViewGroup.LayoutParams.MATCH_PARENT, onShow)
        content.setOnClickListener { onClick() }
        button(content, "关闭") { dialog.dismiss() }
        dialog.setContentView(content)
        dialog.setOnDismissListener { onClose() }
        dialog.show()
        return dialog
    }
}
