/*
 * Shows a non-cancelable dialog announcing obtained coins, with an ad container, a count, a value
 * and a pulsing confirm button. Both the confirm and the close button dismiss it, and dismissing
 * cancels the pulse. showReward fills the texts, places an ad, shows the dialog and starts the
 * pulse. resetView makes the confirm button clickable again with its standard background and
 * reveals the close button.
 */
package com.jallenia.tools.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import unnamed.BaseActivity
import unnamed.BaseLibDialog
import unnamed.Drawables
import unnamed.ToolsIds
import unnamed.ViewIds
import unnamed.click

class LotteryObtainCoinDialog (private val mContext: Context) {

    private lateinit var mDialog: BaseLibDialog
    /**
     * Replaced by each startPulseAnimation call. The dismiss listener cancels whichever set is
     * current, because the lambda reads this field when it runs.
     */
    private var animatorSet = AnimatorSet()
    /**
     * Declared above init so the null initializers run before buildDialog fills these fields.
     */
    private var container: ViewGroup? = null
    private var confirmButton: View? = null
    private var coinCountText: TextView? = null
    private var coinValueText: TextView? = null
    private var closeButton: View? = null

    init {
        mDialog = buildDialog()
    }

    private fun buildDialog(): BaseLibDialog {
        val dialog = BaseLibDialog(mContext).apply {
            setContentLayout(ToolsIds.dialog_lottery_obtain_coin)
        }
        dialog.run {
            contentView()?.run {
                container = findViewById(ViewIds.fl_ad_container)
                confirmButton = findViewById(ViewIds.btn_action)
                coinCountText = findViewById(ViewIds.tv_coin_count)
                coinValueText = findViewById(ViewIds.tv_coin_value)
                closeButton = findViewById(ViewIds.iv_close)
            }
            closeButton?.let {
                it.click {
                    // Reads mDialog at click time. It is assigned in init once buildDialog
                    // returns, and the dialog is not shown before then.
                    mDialog.dismiss()
                }
            }
            confirmButton?.let {
                it.click {
                    mDialog.dismiss()
                }
            }
            setCancelable(false)
            setOnDismissListener { animatorSet.cancel() }
        }
        return dialog
    }

    private fun startPulseAnimation(view: View) {
        val scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f, 1.0f)
        val scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f, 1.0f)
        // a new set for each show: the one before was cancelled on dismiss
        animatorSet = AnimatorSet()
        scaleUpX.repeatCount = ValueAnimator.INFINITE
        scaleUpY.repeatCount = ValueAnimator.INFINITE
        animatorSet.playTogether(scaleUpX, scaleUpY)
        animatorSet.duration = 2000
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.start()
    }

    /**
     * Puts the buttons in their active state: the confirm button becomes clickable with the
     * standard action background, and the close button becomes visible.
     */
    fun resetView() {
        confirmButton?.isClickable = true
        confirmButton?.setBackgroundResource(Drawables.bg_action_button)
        closeButton?.visibility = View.VISIBLE
    }

    fun showReward(amount: Double, coinWorth: Int, coinCount: Int) {
        container?.run {
            // Throws unless the context is a BaseActivity; the cast smart-casts mContext for
            // showAd.
            mContext as BaseActivity<*>
            mContext.showAdInContainer(this@run)
        }
        coinCountText?.text = coinCount.toString()
        // Doubles print in Kotlin's default form, so amount 1.0 with coinWorth 5000 shows as
        // 5000≈1.0元.
        coinValueText?.text = "${coinWorth}≈${amount}元"
        mDialog.show()
        confirmButton?.run {
            startPulseAnimation(this)
        }

    }
}
