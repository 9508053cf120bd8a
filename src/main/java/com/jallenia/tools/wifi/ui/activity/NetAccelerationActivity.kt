/*
 * Runs a timed acceleration screen: a coroutine counts a progress label from 1% to 100%, plays a
 * finish animation, then switches to a result layout. Random result figures are shown only when at
 * least an hour has passed since the time last saved through MMKVUtil, and only then is a new time
 * saved. readAccelerationTime and shouldAccelerate read that saved time back for the check.
 */
package com.jallenia.tools.wifi.ui.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.BaseViewModel
import com.jallenia.ad.util.LogUtil
import unnamed.R
import unnamed.RandomUtil
import com.jallenia.base.util.MMKVUtil
import unnamed.ToolsIds
import unnamed.click

class NetAccelerationActivity : BaseActivity<BaseViewModel<*>>() {

    override fun getLayoutId(): Int = ToolsIds.activity_net_acceleration

    override fun getViewModelClass(): Class<BaseViewModel<*>> = BaseViewModel::class.java

    override fun initDataObserver() = Unit

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(isDarkFont())
            .titleBar(R.id.top_bar)
            .init()

        val backView: View = findViewById(R.id.iv_back)
        backView.click {
            finish()
        }

        val scanLottie = findViewById<LottieAnimationView>(R.id.lottie_scan)

        // lifecycleScope cancels this coroutine when the activity is destroyed, so a destroy
        // during the count never reaches refreshAccelerationState.
        lifecycleScope.launch {
            scanLottie.playAnimation()
            // INFINITE makes the scan animation loop until it is replaced below.
            scanLottie.repeatCount = LottieDrawable.INFINITE
            var n = 0
            while (n != 100) {
                n++
                findViewById<TextView>(R.id.tv_progress).text = "$n%"
                // The delay suspends without blocking, and the coroutine returns to
                // lifecycleScope's main dispatcher before it touches views. The 100 steps of 75 ms
                // take about 7.5 s.
                withContext(Dispatchers.Default) { delay(75) }
            }
            findViewById<View>(R.id.finish_view).visibility = View.VISIBLE
            // Loads the finish asset into the same view; it plays for one second before it is
            // paused and the result is shown.
            scanLottie.setAnimation("net_acceleration_finish.json")
            scanLottie.playAnimation()
            withContext(Dispatchers.Default) { delay(1000) }
            scanLottie.pauseAnimation()
            refreshAccelerationState()
        }
    }

    override fun loadData() {
        // 广告容器
        findViewById<FrameLayout>(R.id.fl_ad)?.let { container ->
            with(AdHelper) {
                loadBanner(this@NetAccelerationActivity, container)
            }
        }
        super.loadData()
    }

    private fun refreshAccelerationState() {
        findViewById<View>(R.id.layout_accelerating).visibility = View.GONE
        findViewById<View>(R.id.layout_result).visibility = View.VISIBLE
        // When this is false, neither result sub-layout's visibility is changed here and the saved
        // time is kept, so the hour is counted from the last accelerated result.
        if (shouldAccelerate()) {
            findViewById<View>(R.id.layout_result_accelerated).visibility = View.VISIBLE
            findViewById<View>(R.id.layout_result_recent).visibility = View.GONE

            val scanLottie = findViewById<LottieAnimationView>(R.id.lottie_result)
            scanLottie.playAnimation()
            scanLottie.repeatCount = LottieDrawable.INFINITE
            findViewById<TextView>(R.id.tv_result_percent).text = "${RandomUtil.nextInt(6, 65)}%"
            findViewById<TextView>(R.id.tv_result_count).text = "${RandomUtil.nextInt(2, 16)}项"
            MMKVUtil.save("ACCELERATION_TIME_KEY", System.currentTimeMillis())
        }
    }

    private fun readAccelerationTime(): Long {
        var timestamp: Long = 0L
        try {
            // Any exception, including a failed cast of the stored value, is logged and leaves 0,
            // which makes shouldAccelerate return true.
            timestamp = MMKVUtil.get("ACCELERATION_TIME_KEY", 0L) as Long
        } catch (e: Exception) {
            LogUtil.d("zl", "开始加速：${e.message}")
        }
        return timestamp
    }

    private fun shouldAccelerate(): Boolean {
        val currentTime = System.currentTimeMillis()
        val lastAccelerationTime = readAccelerationTime()
        val oneHourInMillis = 60 * 60 * 1000L  // 一个小时
        // For example, a time saved at 1,000,000 ms gives false at 4,599,999 and true from
        // 4,600,000. A clock set earlier than the saved time gives a negative gap and false.
        return currentTime - lastAccelerationTime >= oneHourInMillis
    }

    companion object
}
