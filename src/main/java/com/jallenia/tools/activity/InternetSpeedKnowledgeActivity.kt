/*
 * Shows a page of network-speed tips with a title and back button, and on its first resume may
 * show an ad picked by the GOTO_TYPE extra.
 */
package com.jallenia.tools.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.ToolsIds
import unnamed.ToolsViewIds
import unnamed.click

class InternetSpeedKnowledgeActivity : BaseActivity<BaseViewModel<*>>() {

    companion object

    /**
     * Set on the first onResume, so coming back to this screen does not show the ad again.
     */
    private var adShown : Boolean = false
    override fun getLayoutId(): Int = ToolsIds.activityInternetSpeedKnowledge
    override fun initDataObserver() {

    }

    @SuppressLint("SetTextI18n")
    override fun initView() {

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(isDarkFont()).init()

        findViewById<TextView>(ToolsViewIds.tv_title).setText("网速知识")

        findViewById<View>(ToolsViewIds.iv_back).click { finish() }
    }

    override fun getViewModelClass(): Class<BaseViewModel<*>> = BaseViewModel::class.java


    override fun onResume() {
        super.onResume()
        if (!adShown) {
            adShown = true
            // GOTO_TYPE 1 shows an interstitial and 2 a reward ad; a missing extra reads as 0, and
            // it and any other value show no ad.
            if (intent.getIntExtra("GOTO_TYPE", 0) == 1) {
                AdHelper.showInterstitial(this)
            } else if (intent.getIntExtra("GOTO_TYPE", 0) == 2) {
                AdHelper.showRewardAd(this)
            }
        }
    }


}
