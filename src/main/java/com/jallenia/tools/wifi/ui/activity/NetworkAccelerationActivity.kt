/*
 * Drives a progress counter from 0% to 100% on a java.util.Timer, then swaps the searching
 * animation for a completion animation and, four seconds later, opens
 * NetworkAccelerationResultActivity and finishes. initView builds a ProgressTimerTask bound to the
 * views and schedules it. The task owns the counter and makes the end-of-run view changes itself.
 * The activity's Timer is cancelled in onDestroy, and the back button cancels the task before
 * finishing. On the first onResume an ad is shown according to the "ad_type" extra.
 */
package com.jallenia.tools.wifi.ui.activity

import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.jallenia.tools.wifi.R
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.click

/**
 * 网络加速
 */
class NetworkAccelerationActivity : BaseActivity<BaseViewModel<*>>() {

    companion object

    /**
     * The flag is set but never cleared, so the ad request in onResume happens once per activity
     * instance, not on every return to the foreground.
     */
    private var mHadToShowAd = false // 记录是否已经请求过广告

    /**
     * One Timer per activity, which runs its tasks on its own background thread; it is cancelled
     * in onDestroy.
     */
    private val timer = Timer()

    override fun getLayoutId(): Int {
        return R.layout.activity_network_acceleration
    }

    override fun initDataObserver() {
    }

    override fun initView() {
        val ivBack = findViewById<View>(R.id.btn_back)
        val lottieSearch = findViewById<LottieAnimationView>(R.id.lottieSearch)
        val lottieComplete = findViewById<LottieAnimationView>(R.id.lottieComplete)
        val tvProgress = findViewById<TextView>(R.id.tvProgress)
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        val progressTimerTask = ProgressTimerTask(
            this@NetworkAccelerationActivity,
            tvTitle,
            lottieSearch,
            lottieComplete,
            tvProgress
        )
        // Starts at once, because Date() is now, and repeats every 50 ms. The counter needs 101
        // ticks to pass 100, so the completion branch starts after about 5 seconds.
        timer.schedule(progressTimerTask, Date(), 50)

        lottieSearch?.playAnimation()
        ivBack?.click {
            // Stops further ticks before the activity closes; the shared Timer itself is cancelled
            // later in onDestroy.
            progressTimerTask.cancel()
            finish()
        }
    }

    class ProgressTimerTask(
        private val activity: NetworkAccelerationActivity,
        private val tvTitle: TextView?,
        private val lottieSearch: LottieAnimationView?,
        private val lottieComplete: LottieAnimationView?,
        private val tvProgress: TextView?
    ) : TimerTask() {
        // 当前进度，每次执行加 1，超过 100 即加速完成
        private var progress = 0

        /**
         * Each tick shows the current value and then increments it. On the 101st tick "100%" is
         * shown and progress becomes 101, so the completion branch resets it to 0 and cancels the
         * task, and no more ticks arrive.
         */
        override fun run() {
            activity.launch {
                withContext(Dispatchers.Main) {
                    tvProgress?.text = "$progress%"
                }
                progress++
                if (progress > 100) {
                    progress = 0
                    this@ProgressTimerTask.cancel() // 结束当前的 TimerTask
                    tvTitle?.text = "加速已完成"
                    lottieSearch?.cancelAnimation()
                    lottieSearch?.removeAllAnimatorListeners()
                    lottieSearch?.visibility = View.GONE
                    lottieComplete?.visibility = View.VISIBLE
                    lottieComplete?.playAnimation()
                    // The 4000 ms delay lets the completion animation play before the hand-off.
                    // Nothing is posted when the completion view is missing.
                    lottieComplete?.let { activity.mHandler.postDelayed({ finishWithResult(it, activity) }, 4000) }
                }
            }
        }

        /**
         * Stops the completion animation and forwards the result-screen options to
         * NetworkAccelerationResultActivity.start. Those options are read from this activity's own
         * intent, with defaults when absent. This screen then closes, so back does not return to
         * the progress view.
         */
        private fun finishWithResult(
            lottieComplete: LottieAnimationView,
            activity: NetworkAccelerationActivity
        ) {
            lottieComplete.cancelAnimation()
            lottieComplete.removeAllAnimatorListeners()

            // 获取当前 Activity 的 Intent
            val originalIntent = activity.intent

            // 跳转到结果页，沿用传入的结果页布局、广告类型和状态栏配置
            NetworkAccelerationResultActivity.start(
                activity,
                originalIntent.getIntExtra(
                    "resultLayoutResID", R.layout.activity_network_acceleration_result
                ),
                originalIntent.getIntExtra(
                    "resultAdType", 0
                ),
                originalIntent.getBooleanExtra(
                    "resultStatusBarDarkFont", false
                )
            )

            // 击杀当前 Activity
            activity.finish()
        }
    }


    override fun getViewModelClass(): Class<BaseViewModel<*>> {
        return BaseViewModel::class.java
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }

    override fun onResume() {
        super.onResume()
        // ad_type 1 shows a reward ad and 2 an interstitial; any other value, including the
        // default 0, shows none.
        if (!mHadToShowAd) {
            mHadToShowAd = true
            val adType = intent.getIntExtra("ad_type", 0)
            when (adType) {
                1 -> {
                    AdHelper.showRewardAd(this)
                }

                2 -> {
                    AdHelper.showInterstitial(this)
                }
            }
        }

    }
}
