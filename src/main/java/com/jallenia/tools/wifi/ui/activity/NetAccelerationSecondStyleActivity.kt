/*
 * Runs a two-stage network acceleration screen and then shows a result page. The loading Lottie
 * animation's update listener writes the percentage text; when it reaches 100% the completion
 * animation plays, and the end of that animation opens the result page. The result page reads the
 * last acceleration time from MMKV under "ACCELERATION_TIME_KEY" before writing a new one, and
 * that stored time picks which result branch appears. Banner ads are loaded in loadData and again
 * in whichever result branch is taken.
 */
package com.jallenia.tools.wifi.ui.activity

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.jallenia.tools.wifi.R
import com.gyf.immersionbar.ImmersionBar
import me.gujun.android.span.Span
import me.gujun.android.span.span
import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.DensityUtil
import com.jallenia.ad.util.LogUtil
import unnamed.RandomUtil
import com.jallenia.base.util.MMKVUtil
import unnamed.click

/**
 * 网络加速（第二种样式）
 */
class NetAccelerationSecondStyleActivity : BaseActivity<BaseViewModel<*>>() {

    /**
     * Each view is looked up with findViewById on first use, so the activity's layout has to be
     * set before any of them is read.
     */
    private val percentText: TextView by lazy { findViewById(R.id.tv_percent) }
    private val loadingAnim: LottieAnimationView by lazy { findViewById(R.id.lottie_loading) }
    private val completeAnim: LottieAnimationView by lazy { findViewById(R.id.lottie_complete) }
    private val resultGroup: View by lazy { findViewById(R.id.layout_complete) }
    private val hiddenView: View by lazy { findViewById(R.id.hidden_view) }

    override fun getLayoutId(): Int = R.layout.activity_net_acceleration_second_style

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(isDarkFont())
            .titleBar(R.id.top_bar)
            .init()
        findViewById<View>(R.id.iv_back).click {
            finish()
        }

        loadingAnim.apply {
            // A repeat count of 0 plays the loading animation once, so its fraction runs from 0 to
            // 1 a single time and can reach the 100 that starts the completion stage.
            repeatCount = 0
            playAnimation()
            addAnimatorUpdateListener { animation ->
                updatePercent(animation)
            }
        }
    }

    override fun initDataObserver() {

    }

    override fun loadData() {
        // The banner is loaded only when the layout contains fl_ad, because the lookup result is
        // null-checked.
        findViewById<FrameLayout>(R.id.fl_ad)?.let {
            AdHelper.loadBanner(
                this, it
            )
        }
        super.loadData()
    }

    override fun getViewModelClass(): Class<BaseViewModel<*>> {
        return BaseViewModel::class.java
    }

    private fun updatePercent(animation: ValueAnimator) {
        // The percentage is truncated, not rounded: a fraction of 0.456 gives 45.6, then 45, shown
        // as "45%". Only a fraction of exactly 1.0 gives 100.
        val percent = (animation.animatedFraction * 100).toInt()
        percentText.text = "${percent}%"
        if (percent == 100) {
            showCompletionAnimation()
        }
    }

    private fun needsAcceleration(): Boolean {
        val currentTime = System.currentTimeMillis()
        val lastTime = getLastAccelerationTime()
        // One hour is 3,600,000 ms.
        val oneHourMillis = 60 * 60 * 1000

        // When nothing is stored, or the read fails, lastTime is 0, so the difference is far above
        // an hour and this returns true.
        return currentTime - lastTime >= oneHourMillis
    }

    private fun showCompletionAnimation() {
        // Replaces the loading animation with the completion group, and hides hiddenView as well.
        loadingAnim.visibility = View.GONE
        resultGroup.visibility = View.VISIBLE
        hiddenView.visibility = View.GONE
        completeAnim.apply {
            playAnimation()
            // This listener only watches for the end of the completion animation, which hands off
            // to the result page.
            addAnimatorUpdateListener { animation ->
                onCompleteAnimationUpdate(animation)
            }
        }
    }

    private fun onCompleteAnimationUpdate(animation: ValueAnimator) {
        // The value is truncated the same way as in updatePercent, so the result page opens only
        // at a fraction of exactly 1.0.
        val progress = (animation.animatedFraction * 100).toInt()
        if (progress == 100) {
            showResultPage()
        }
    }

    private fun showResultPage() {
        findViewById<View>(R.id.layout_result).visibility = View.VISIBLE
        findViewById<View>(R.id.layout_accelerating).visibility = View.GONE

        // The done image is set before the branch, so it appears in both cases.
        findViewById<ImageView>(R.id.iv_result).setImageResource(R.drawable.ic_acceleration_done)

        // This reads the stored time before it is overwritten below. Within an hour of a completed
        // acceleration, only the recent-result banner is shown.
        if (needsAcceleration()) {
            findViewById<View>(R.id.layout_result_accelerated).visibility = View.VISIBLE
            findViewById<View>(R.id.layout_result_recent).visibility = View.GONE
            AdHelper.loadBanner(this, findViewById(R.id.fl_ad_accelerated))
            findViewById<LottieAnimationView>(R.id.lottie_result).apply {
                playAnimation()
                // An infinite repeat, so this animation loops while the result page is
                // shown.
                repeatCount = LottieDrawable.INFINITE
            }
            findViewById<TextView>(R.id.tv_result_percent).text = span {
                span("网络速度已提升", WhiteTitleSpan)
                // The "improved" percentage is random and is not measured.
                span("${RandomUtil.nextInt(10, 30)}%", WhitePercentSpan)
            }
            findViewById<TextView>(R.id.tv_result_count).text = span {
                span("完成", CompletedLabelSpan)
                span("${RandomUtil.nextInt(2, 10)}项", CountSpan)
                span("网络加速", AccelerationLabelSpan)
            }
            // Saves the completion time, so for the next hour needsAcceleration returns false and
            // only the recent-result banner loads.
            MMKVUtil.save("ACCELERATION_TIME_KEY", System.currentTimeMillis())
        } else {
            AdHelper.loadBanner(this, findViewById(R.id.fl_ad_recent))
        }
    }

    // 获取上次加速时间
    private fun getLastAccelerationTime(): Long {
        return try {
            // The cast fails if the stored value is not a Long; the exception is caught and 0L is
            // returned, which counts as needing acceleration.
            MMKVUtil.get("ACCELERATION_TIME_KEY", 0L) as Long
        } catch (e: Exception) {
            LogUtil.e("zl", "开始加速：${e.message}")
            0L
        }
    }

    /**
     * The span styles are all white: labels use 16 and numbers use 24, converted through
     * DensityUtil.toPx.
     */
    private object WhiteTitleSpan : (Span) -> Unit {
        override fun invoke(span: Span) {
            span.textColor = Color.parseColor("#FFFFFF")
            span.textSize = DensityUtil.toPx(16)
        }
    }

    private object WhitePercentSpan : (Span) -> Unit {
        override fun invoke(span: Span) {
            span.textColor = Color.parseColor("#FFFFFF")
            span.textSize = DensityUtil.toPx(24)
        }
    }

    private object CompletedLabelSpan : (Span) -> Unit {
        override fun invoke(span: Span) {
            span.textColor = Color.parseColor("#FFFFFF")
            span.textSize = DensityUtil.toPx(16)
        }
    }

    private object CountSpan : (Span) -> Unit {
        override fun invoke(span: Span) {
            span.textColor = Color.parseColor("#FFFFFF")
            span.textSize = DensityUtil.toPx(24)
        }
    }

    private object AccelerationLabelSpan : (Span) -> Unit {
        override fun invoke(span: Span) {
            span.textColor = Color.parseColor("#FFFFFF")
            span.textSize = DensityUtil.toPx(16)
        }
    }

    companion object
}
