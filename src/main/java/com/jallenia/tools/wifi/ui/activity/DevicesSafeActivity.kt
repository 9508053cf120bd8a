/*
 * Sets up a screen with a back button and a banner ad, and shows at most one extra ad per
 * instance, picked by the intent's ad_type extra: 1 for an interstitial, 2 for full-screen, and
 * anything else for none. A missing extra reads as 0, so no extra ad is shown.
 */
package com.jallenia.tools.wifi.ui.activity

import android.view.View
import android.widget.FrameLayout
import com.gyf.immersionbar.ImmersionBar
import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.R
import unnamed.ToolsIds
import unnamed.click

class DevicesSafeActivity : BaseActivity<BaseViewModel<*>>() {

    companion object {
        const val AD_TYPE = "ad_type"
        const val AD_INSERT = 1
        const val AD_FULL_VIDEO = 2
    }

    /**
     * Set before the ad is requested, so later onResume calls on this instance skip the block. As
     * a plain field it starts false again when the activity is recreated.
     */
    private var adShown = false

    override fun getLayoutId(): Int = ToolsIds.activity_devices_safe

    override fun getViewModelClass(): Class<BaseViewModel<*>> = BaseViewModel::class.java

    override fun initDataObserver() = Unit

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(isDarkFont())
            .titleBar(R.id.top_bar_devices_safe)
            .init()

        val backView: View = findViewById(R.id.iv_back)
        backView.click {
            finish()
        }
    }

    override fun loadData() {
        // 广告容器
        findViewById<FrameLayout>(R.id.fl_ad)?.let { container ->
            with(AdHelper) {
                loadBanner(this@DevicesSafeActivity, container)
            }
        }
        // The banner is requested before the base loadData runs, and only when the layout has an
        // fl_ad container.
        super.loadData()
    }

    override fun onResume() {
        super.onResume()
        if (!adShown) {
            adShown = true
            when (intent.getIntExtra(AD_TYPE, 0)) {
                AD_INSERT -> {
                    with(AdHelper) {
                        showInterstitial(this@DevicesSafeActivity)
                    }
                }
                AD_FULL_VIDEO -> {
                    with(AdHelper) {
                        showFullScreen(this@DevicesSafeActivity)
                    }
                }
            }
        }
    }
}
