/*
 * Runs a staged progress screen. Four step icons play step_loading until the finish Lottie
 * animation's progress reaches each icon's threshold, and then that icon gets a done image. At
 * full progress the result screen opens and this one closes. The view fields are filled in
 * initView before the listener that reads them is attached, so finishLottie's progress drives
 * every state change.
 */
package com.jallenia.tools.wifi.ui.activity

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.gyf.immersionbar.ImmersionBar
import java.math.BigDecimal
import java.math.RoundingMode
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.R
import unnamed.ToolsIds
import unnamed.click

class GameOptimizationActivity : BaseActivity<BaseViewModel<*>>() {

    companion object

    /**
     * Assigned in startIconAnimations and null before that or when the layout lacks the id; every
     * use goes through ?., so a missing view is skipped.
     */
    private var stepIcon1: ImageView? = null
    private var stepIcon2: ImageView? = null
    private var stepIcon3: ImageView? = null
    private var stepIcon4: ImageView? = null
    private var scanLottie: LottieAnimationView? = null
    private var finishLottie: LottieAnimationView? = null

    override fun getLayoutId(): Int = ToolsIds.activity_game_optimization

    override fun getViewModelClass(): Class<BaseViewModel<*>> = BaseViewModel::class.java
    override fun initDataObserver() = Unit

    override fun initView() {
        initImmersionBar()
        initBackButton()
        // Must run before addProgressListener, because startIconAnimations assigns finishLottie;
        // while that field is null, no listener is attached.
        startIconAnimations()
        addProgressListener()
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(isDarkFont())
            .titleBar(R.id.top_bar)
            .init()
    }

    private fun initBackButton() {
        val backView: View = findViewById(R.id.iv_back)
        backView.click {
            finish()
        }
    }

    private fun startIconAnimations() {
        stepIcon1 = findViewById(R.id.iv_step1)
        stepIcon2 = findViewById(R.id.iv_step2)
        stepIcon3 = findViewById(R.id.iv_step3)
        stepIcon4 = findViewById(R.id.iv_step4)
        scanLottie = findViewById(R.id.lottie_scan)
        finishLottie = findViewById(R.id.lottie_finish)

        stepIcon1?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.step_loading))
        stepIcon2?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.step_loading))
        stepIcon3?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.step_loading))
        stepIcon4?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.step_loading))
    }

    private fun addProgressListener() {
        // The half-open ranges give each boundary to the next step. For example, 0.4999 floors to
        // 0.49 and marks step 1, while 0.5 marks step 2; below 0.25 no branch matches.
        finishLottie?.addAnimatorUpdateListener { animation ->
            val progress = animation.animatedFraction

            // Progress goes through its decimal string and is floored to two places. For example,
            // 0.2534 becomes 0.25 and 0.2599 also becomes 0.25.
            val roundProgress =
                BigDecimal(progress.toString()).setScale(2, RoundingMode.FLOOR).toDouble()

            // A step updates once a callback's fraction reaches its threshold, even when a frame
            // skips that hundredth. Several frames land before the next threshold, so these
            // branches run more than once; re-setting the done icon gives the same result.
            when (roundProgress) {
                in 0.25..<0.5 -> stepIcon1?.apply {
                    // Stops the step_loading animation started in startIconAnimations, so the done
                    // image is not left animating.
                    clearAnimation()
                    setImageResource(R.drawable.ic_step_done)
                }

                in 0.5..<0.75 -> stepIcon2?.apply {
                    clearAnimation()
                    setImageResource(R.drawable.ic_step_done)
                }

                in 0.75..<0.9 -> stepIcon3?.apply {
                    clearAnimation()
                    setImageResource(R.drawable.ic_step_done)
                }

                in 0.9..<1.0 -> stepIcon4?.apply {
                    clearAnimation()
                    setImageResource(R.drawable.ic_step_done)
                }

                // FLOOR leaves an exact 1.0 unchanged, and only that value opens the result
                // screen. Calling finish() after start() removes this screen, so back from the
                // result does not land here.
                1.0 -> {
                    GameOptimizationResultActivity.start(this, true)
                    finish()
                }
            }
        }
    }
}
