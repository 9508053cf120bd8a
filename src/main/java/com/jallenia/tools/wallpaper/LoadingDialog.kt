/*
 * A non-cancelable loading dialog that shows a looping Lottie animation above a message with
 * animated trailing dots. Views are bound in onCreate, which Dialog runs during the first show, so
 * both show variants call super.show before touching them. showWithMessage sets custom text and
 * starts a timer that dismisses after three seconds, while plain show uses the default loading
 * text without a timer. dismiss and window detachment stop the dots, the animation and the timer.
 */
package com.jallenia.tools.wallpaper

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.frakbot.jumpingbeans.JumpingBeans
import unnamed.AppStrings
import unnamed.DialogStyles
import kotlinx.coroutines.Dispatchers
import unnamed.R
import unnamed.ToolsIds

class LoadingDialog(context: Context) : Dialog(context, DialogStyles.loading_dialog) {

    private var messageView: TextView? = null
    private var iconView: ImageView? = null
    private var animationView: LottieAnimationView? = null
    private var jumpingBeans: JumpingBeans? = null

    /**
     * Auto-dismiss timer from showWithMessage; cancelled on each show, dismiss and detach, so at
     * most one is pending.
     */
    private var timerJob: Job? = null

    /**
     * Switches between the animation and the static icon, changing visibility only when it
     * differs.
     */
    private fun updateViews(isAnimation: Boolean) {
        if (isAnimation) {
            animationView?.takeIf { it.visibility != View.VISIBLE }?.visibility = View.VISIBLE
            iconView?.takeIf { it.visibility != View.GONE }?.visibility = View.GONE

        } else {
            animationView?.takeIf { it.visibility != View.GONE }?.visibility = View.GONE
            iconView?.takeIf { it.visibility != View.VISIBLE }?.visibility = View.VISIBLE
        }
    }

    fun showWithMessage(message: String) {
        super.show()
        updateViews(true)
        messageView?.text = message
        animationView?.playAnimation()
        jumpingBeans = JumpingBeans.with(messageView!!)
            .appendJumpingDots()
            .setLoopDuration(500)
            .build()

        // Cancelling the earlier timer keeps a repeated call from being dismissed early by the
        // previous deadline.
        timerJob?.cancel()
        timerJob = CoroutineScope(Dispatchers.Main).launch {
            delay(1000  * 3) // 3秒后执行操作
            dismiss()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context)
            .inflate(ToolsIds.loading_dialog_layout, null)
        setContentView(view)
        setCancelable(false)
        // Alpha 102 of 255 gives a black card at 40% opacity.
        view.findViewById<CardView>(R.id.card_loading).setCardBackgroundColor(Color.argb(102, 0, 0, 0))
        messageView = view.findViewById(R.id.tv_loading_message)
        animationView = view.findViewById<LottieAnimationView>(R.id.lottie_loading)
        iconView = view.findViewById<ImageView>(R.id.iv_loading_icon)
        // Loops until cancelAnimation runs in dismiss or on detach.
        animationView?.repeatCount = LottieDrawable.INFINITE
        animationView?.setAnimation("loading.json")
    }

    override fun onDetachedFromWindow() {
        jumpingBeans?.stopJumping()
        animationView?.cancelAnimation()
        timerJob?.cancel()
        super.onDetachedFromWindow()
    }

    override fun show() {
        super.show()
        timerJob?.cancel()
        updateViews(true)
        messageView?.text = context.getText(AppStrings.loading_text)
        animationView?.playAnimation()
        jumpingBeans = JumpingBeans.with(messageView!!)
            .appendJumpingDots()
            .setLoopDuration(500)
            .build()
    }

    override fun dismiss() {
        super.dismiss()
        timerJob?.cancel()
        jumpingBeans?.stopJumping()
        animationView?.cancelAnimation()
    }
}
