/*
 * Shows and closes a loading dialog held in one shared field. Each show method closes any earlier
 * dialog first, inflates its own layout, wires a close button and then shows it. The text variant
 * can be cancelable, while the video variant plays an animation, cannot be cancelled with the back
 * key, and only shows its close button after a delay.
 */
package com.jallenia.base.util

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.jallenia.base.R
import com.jallenia.base.view.CustomDialog

/**
 * 加载提示框工具类
 */
object LoadingUtils {

    /**
     * Each show call first closes the earlier dialog, so at most one shows and closeDialog reaches
     * it.
     */
    private var dialog: CustomDialog? = null

    /**
     * cancelable only controls cancelling with the back key; a touch outside never cancels.
     */
    fun showLoadingDialog(activity: Activity, msg: String = "加载中", cancelable:Boolean = true) {
        closeDialog()
        dialog = CustomDialog(activity)
        val view =
            LayoutInflater.from(activity).inflate(
                R.layout.dialog_loading, null
            )
        val tipTextView = view.findViewById<TextView>(R.id.tipTextView)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // Dismissing here leaves the field set; a later closeDialog sees isShowing is false
            // and only clears the field.
            dialog?.dismiss()
        }
        tipTextView.text = msg
        dialog?.setCancelable(cancelable)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setContentView(view)
        dialog?.setDimAmount(0.0f)
        dialog?.show()
    }

    fun closeDialog() {
        // This is safe to call when nothing is showing; either way it leaves the field null so the
        // next show starts fresh.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        dialog = null
    }


    fun showVideoLoadingDialog(context: Context) {
        closeDialog()
        dialog = CustomDialog(context)
        val view =
            LayoutInflater.from(context).inflate(
                R.layout.dialog_loading2, null
            )
        val closeView = view.findViewById<ImageView>(R.id.iv_close)
        val lottieView = view.findViewById<LottieAnimationView>(R.id.iv_turn)
        val mainView = view.findViewById<FrameLayout>(R.id.fl_main)
        closeView.setOnClickListener {
            dialog?.dismiss()
        }
        ViewUtil.shieldTouchEvent(mainView)
        // 延迟显示关闭按钮
        mainView.postDelayed({
            ViewUtil.show(closeView)
        }, 8000L)
        lottieView.playAnimation()
        // With back and outside touches both disabled, only the delayed close button or
        // closeDialog can remove this dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setContentView(view)
        dialog?.setDimAmount(0.0f)
        dialog?.show()
    }

}
