/*
 * Displays one of three traffic lesson sections, chosen by the "type" extra, with a title taken
 * from the TrafficCalendarConfig passed in the "config" extra. initView only sets the title and
 * toggles section visibility; no data is loaded here. On the first onResume it may show an ad
 * based on "ad_type".
 */
package com.jallenia.tools.wifi.ui.activity

import android.view.View
import android.widget.TextView
import com.jallenia.tools.wifi.R
import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.TrafficCalendarConfig
import unnamed.click

/**
 * 流量教室
 */
class TrafficClassroomActivity : BaseActivity<BaseViewModel<*>>() {

    companion object
    private var mHadToShowAd = false // 记录是否已经请求过广告

    override fun getLayoutId(): Int {
        return R.layout.activity_traffic_classroom
    }

    override fun initDataObserver() {
    }

    override fun initView() {
        val type = intent.getIntExtra("type", 0)
        // The cast is non-null, so the starting intent must carry a TrafficCalendarConfig under
        // "config"; otherwise initView throws.
        val trafficCalendarConfig =
            intent.getSerializableExtra("config") as TrafficCalendarConfig

        val tvTitle = findViewById<TextView?>(R.id.tvClassroomTitle)
        val ivBack = findViewById<View>(R.id.btn_back)

        val llTypeZero = findViewById<View>(R.id.llTypeZero)
        val llTypeOne = findViewById<View>(R.id.llTypeOne)
        val llTypeTwo = findViewById<View>(R.id.llTypeTwo)
        ivBack?.click {
            finish()
        }


        // 0, 1 and 2 select the today, week and month text and their matching section. Any other
        // value leaves the title and all sections untouched.
        when (type) {
            0 -> {
                tvTitle?.text = trafficCalendarConfig.getTodayText()
                llTypeZero?.visibility = View.VISIBLE
            }

            1 -> {
                tvTitle?.text = trafficCalendarConfig.getWeekText()
                llTypeOne?.visibility = View.VISIBLE
            }

            2 -> {
                tvTitle?.text = trafficCalendarConfig.getMonthText()
                llTypeTwo?.visibility = View.VISIBLE
            }
        }
    }

    override fun getViewModelClass(): Class<BaseViewModel<*>> {
        return BaseViewModel::class.java
    }

    override fun onResume() {
        super.onResume()
        // The flag is set once and never reset, so the ad appears only on the first resume: 1
        // means a reward ad and 2 an interstitial.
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
