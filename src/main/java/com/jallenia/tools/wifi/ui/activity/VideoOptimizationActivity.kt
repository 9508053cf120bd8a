/*
 * Shows a Lottie optimization animation and, once it reaches its end, opens
 * VideoOptimizationResultActivity and closes itself. initView sets up the status bar, the back
 * button and an update listener on the animation view. That listener checks the animation's
 * progress on every frame rather than waiting for an end event.
 */
package com.jallenia.tools.wifi.ui.activity

import android.animation.ValueAnimator
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.jallenia.tools.wifi.R
import com.gyf.immersionbar.ImmersionBar
import java.math.BigDecimal
import java.math.RoundingMode
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.click

class VideoOptimizationActivity : BaseActivity<BaseViewModel<*>>() {
    companion object

    /**
     * 动画控件
     */
    private var animationView: LottieAnimationView? = null

    /**
     * 返回按钮
     */
    private fun setupBackButton() {
        findViewById<View>(R.id.iv_back).click { finish() }
    }

    /**
     * ImmersionBar初始化
     */
    private fun setupImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(isDarkFont())
            .titleBar(R.id.toolbar)
            .init()
    }

    /**
     * 视频动画优化
     */
    private fun setupLottieAnimation() {
        animationView = findViewById(R.id.animation_view)
        // Registered as an update listener, so the end check runs once per animation frame.
        animationView?.addAnimatorUpdateListener { finishOnAnimationEnd(this, it) }
    }

    /**
     * 动画播放完成跳转结果页
     */
    private fun finishOnAnimationEnd(
        activity: VideoOptimizationActivity,
        animator: ValueAnimator
    ) {
        val animatedFraction = animator.animatedFraction
        // Building from the string keeps the printed float value rather than its binary expansion.
        // Rounding down to two decimals lets only a fraction of exactly 1.0 pass: 0.996 becomes
        // 0.99 and is ignored, while 1.0 stays 1.00.
        val roundedValue =
            BigDecimal(animatedFraction.toString()).setScale(2, RoundingMode.FLOOR)
        if (roundedValue.toDouble() == 1.0) {
            VideoOptimizationResultActivity.start(this, true)
            // Finishing after starting the result screen keeps the animation screen out of the
            // back stack.
            activity.finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_optimization
    }

    override fun initDataObserver() {
    }

    override fun initView() {
        setupImmersionBar()
        //返回按钮
        setupBackButton()
        //视频动画优化
        setupLottieAnimation()
    }

    override fun getViewModelClass(): Class<BaseViewModel<*>> {
        return BaseViewModel::class.java
    }

}
