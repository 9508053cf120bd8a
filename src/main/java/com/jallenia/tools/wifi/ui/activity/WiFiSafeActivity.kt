/*
 * Shows a WiFi safety screen with a back button and a banner ad. On the first resume it may also
 * show a full-screen ad, chosen by the "ad_type" extra. adShown is the only state, and it limits
 * that ad to once per activity instance.
 */
package com.jallenia.tools.wifi.ui.activity

import android.view.View
import android.widget.FrameLayout

import com.gyf.immersionbar.ImmersionBar

import unnamed.BaseViewModel
import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.ToolsIds
import unnamed.ViewIds
import unnamed.click

class WiFiSafeActivity : BaseActivity<BaseViewModel<*>>() {
    /**
     * This field is not saved across recreation, so a new instance starts at false and can show
     * the ad again.
     */
    private var adShown: Boolean = false

    companion object {}

    override fun getLayoutId(): Int {
        return ToolsIds.activity_wifi_safe
    }

    override fun getViewModelClass(): Class<BaseViewModel<*>> {
        return BaseViewModel::class.java
    }

    override fun initView() {
        // 设置沉浸式状态栏并绑定返回按钮点击事件
        ImmersionBar.with(this)
            .statusBarDarkFont(isDarkFont())
            .titleBar(ViewIds.safe_top_view)
            .init()

        val backView: View = findViewById(ViewIds.iv_back)
        backView.click {
            finish()
        }
    }

    override fun initDataObserver() {
    }

    override fun loadData() {
        // 广告容器存在时加载广告
        val adContainer = findViewById<FrameLayout>(ViewIds.safe_ad_container)
        adContainer?.let {
            AdHelper.loadBanner(
                activity = this,
                adContainer = it
            )
        }
        super.loadData()
    }

    override fun onResume() {
        super.onResume()
        // 只展示一次，避免返回页面时重复展示广告
        if (adShown) return
        // The flag is set before the ad shows, so a resume caused by the ad closing returns early.
        adShown = true

        // A missing extra defaults to 0. A value of 1 shows a reward ad, 2 shows an interstitial,
        // and any other value shows nothing.
        val adType = intent.getIntExtra("ad_type", 0)

        if(adType == 1){
            AdHelper.showRewardAd(this)
        }else if(adType == 2){
            AdHelper.showInterstitial(this)
        }
    }
}
