/*
 * Shows a non-cancelable reward dialog with a coin count, a coin value, an ad container and a
 * pulsing reward button. showReward fills the texts, places an ad in the container, shows the
 * dialog and starts the pulse. Dismissing the dialog, through the close button or dismiss(),
 * cancels the pulse. The reward button only calls the listener given to setRewardListener and
 * leaves closing to the caller.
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
import unnamed.ToolsIds
import unnamed.ViewIds
import unnamed.click

class LotteryContinueCoinDialog(private val mContext: Context) {

    private lateinit var mDialog: BaseLibDialog
    private var animatorSet = AnimatorSet()
    /**
     * These view fields sit above the init block so their null initializers run before buildDialog
     * assigns them.
     */
    private var container: ViewGroup? = null
    private var rewardButton: View? = null
    private var coinCountText: TextView? = null
    private var coinValueText: TextView? = null
    private var closeButton: View? = null

    /**
     * Must be set through setRewardListener before the reward button is tapped, since reading an
     * unset lateinit throws UninitializedPropertyAccessException.
     */
    private lateinit var rewardListener: () -> Unit

    init {
        mDialog = buildDialog()
    }

    private fun buildDialog() = BaseLibDialog(mContext).apply {
        setContentLayout(ToolsIds.dialog_lottery_continue_coin)
        contentView()?.run {
            container = findViewById(ViewIds.fl_ad_container)
            rewardButton = findViewById(ViewIds.btn_action)
            coinCountText = findViewById(ViewIds.tv_coin_count)
            coinValueText = findViewById(ViewIds.tv_coin_value)
            closeButton = findViewById(ViewIds.iv_close)
        }
        closeButton?.let { view ->
            view.click {
                this.dismiss()
            }
        }
        rewardButton?.let { view ->
            view.click {
                rewardListener()
            }
        }
        setCancelable(false)
        // The pulse repeats forever, so dismissing the dialog is what stops it.
        setOnDismissListener { animatorSet.cancel() }
    }


    private fun startPulseAnimation(view: View) {
        val scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f, 1.0f)
        val scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f, 1.0f)
        // a new set for each show: the one before was cancelled on dismiss
        animatorSet = AnimatorSet()
        scaleUpX.repeatCount = ValueAnimator.INFINITE
        scaleUpY.repeatCount = ValueAnimator.INFINITE
        animatorSet.playTogether(scaleUpX, scaleUpY)
        // A duration set on the set applies to both child animators, giving one 1.0 → 1.1 → 1.0
        // cycle every 2 seconds at constant speed.
        animatorSet.duration = 2000
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.start()
    }

    fun dismiss() {
        mDialog.dismiss()
    }

    fun setRewardListener(listener: () -> Unit) {
        rewardListener = listener
    }

    fun showCloseButton() {
        closeButton?.visibility = View.VISIBLE
    }

    fun showReward(amount: Double, coinWorth: Int, coinCount: Int) {
        container?.run {
            // Throws unless the context is a BaseActivity; the cast smart-casts mContext for
            // showAd, which runs only when the ad container was found.
            mContext as BaseActivity<*>
            mContext.showAdInContainer(this@run)
        }
        coinCountText?.text = coinCount.toString()
        // For example, coinWorth 3000 and amount 0.3 display as 3000≈0.3元.
        coinValueText?.text = "${coinWorth}≈${amount}元"
        mDialog.show()
        rewardButton?.run {
            startPulseAnimation(this)
        }

    }
}
