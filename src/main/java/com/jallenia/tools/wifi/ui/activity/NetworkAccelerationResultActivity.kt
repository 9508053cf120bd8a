/*
 * Shows the outcome of network acceleration, choosing between a report view and a cooldown view by
 * how long ago this screen was last opened. start packages the layout, ad type and dark-font flag
 * as intent extras. initView wires the back button, loads a banner and reads the last stored time
 * from MMKV. It then shows one of the two layouts and stores the current time. On the first
 * onResume it shows an ad according to the "ad_type" extra.
 */
package com.jallenia.tools.wifi.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.airbnb.lottie.LottieAnimationView
import com.jallenia.tools.wifi.R
import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.BaseViewModel
import com.jallenia.base.util.MMKVUtil
import unnamed.click

/**
 * 网络加速结果
 */
class NetworkAccelerationResultActivity : BaseActivity<BaseViewModel<*>>() {

    companion object {
        fun start(
            context: Context,
            @LayoutRes layoutResID: Int?,
            adType: Int,
            darkID: Boolean
        ) {
            val activityIntent = Intent(
                context,
                NetworkAccelerationResultActivity::class.java
            )
            // A null layout id leaves the "layoutResID" extra out entirely.
            layoutResID?.let {
                activityIntent.putExtra("layoutResID", it)
            }
            activityIntent.putExtra("ad_type", adType)
            activityIntent.putExtra("darkID", darkID)
            context.startActivity(activityIntent)
        }
    }

    private var mHadToShowAd = false // 记录是否已经请求过广告

    override fun getLayoutId(): Int {
        return R.layout.activity_network_acceleration_result
    }

    override fun initDataObserver() {
    }

    override fun initView() {
        val ivBack = findViewById<View>(R.id.btn_back)
        val llReportLayout = findViewById<View>(R.id.llReportLayout)
        val lottieReport = findViewById<LottieAnimationView>(R.id.lottieReport)
        val tvSpeedValue = findViewById<TextView>(R.id.tvSpeedValue)
        val tvValue = findViewById<TextView>(R.id.tvValue)
        val llResultLayout = findViewById<View?>(R.id.llResultLayout)
        val lottieResult = findViewById<LottieAnimationView?>(R.id.lottieResult)
        val adBannerContainer = findViewById<FrameLayout>(R.id.adBannerContainer)

        ivBack?.click {
            finish()
        }
        adBannerContainer?.let {
            AdHelper.loadBanner(this, it)
        }

        //优化完成后，1小时内只显示优化完成降温界面，1小时外显示优化结果界面
        val lastAccelerationTime =
            MMKVUtil.get("ACCELERATION_TIME_KEY", 0L) as Long
        val currentTime = System.currentTimeMillis()
        // A missing stored value defaults to 0, so the first visit always takes the report branch.
        // For example, last stored 1,000,000 and now 2,800,000 gives 1,800,000 ms, under
        // 3,600,000, so the cooldown view is shown.
        if (currentTime - lastAccelerationTime >= 3600 * 1000) {
            //1小时以外显示优化结果界面
            llReportLayout?.visibility = View.VISIBLE
            lottieReport?.playAnimation()

            // The percentage and item count are drawn at random from 6..65 and 2..16, both
            // inclusive, on every report visit.
            val randomIntSpeedValue = (6..65).random()
            val randomIntValue = (2..16).random()

            tvSpeedValue?.text = "$randomIntSpeedValue%"
            tvValue?.text = "${randomIntValue}项"
        } else {
            //1小时以内显示优化完成降温界面
            llResultLayout?.visibility = View.VISIBLE
            lottieResult?.playAnimation()
        }

        // The time is saved in both branches, so each visit restarts the one-hour window. Repeated
        // visits less than an hour apart keep showing the cooldown view.
        MMKVUtil.save(
            "ACCELERATION_TIME_KEY", currentTime
        )

    }

    override fun getViewModelClass(): Class<BaseViewModel<*>> {
        return BaseViewModel::class.java
    }

    override fun onResume() {
        super.onResume()
        // The flag limits the ad to the first resume of this instance: 1 is a reward ad, 2 an
        // interstitial, and anything else shows none.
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
