/*
 * Shows a result screen with a styled battery-savings line, a back button and an optional banner
 * ad. start is the entry point, and the base class drives initView for the status bar, back button
 * and text, then loadData for the ad. The screen keeps no state of its own and observes no data.
 */
package com.jallenia.tools.wifi.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar

import me.gujun.android.span.span

import unnamed.BaseViewModel
import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.RandomUtil
import unnamed.ToolsIds
import unnamed.ViewIds
import unnamed.click
import unnamed.DensityUtil

class VideoOptimizationResultActivity : BaseActivity<BaseViewModel<*>>() {

    companion object {
        /**
         * isDarkMode is nullable, so it is stored boxed under "darkID" and null is allowed;
         * nothing in this class reads it back.
         */
        fun start(context: Context, isDarkMode: Boolean?) {
            val intent = Intent(context, VideoOptimizationResultActivity::class.java)
            intent.putExtra("darkID", isDarkMode)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return ToolsIds.activity_video_optimization_result
    }

    override fun getViewModelClass(): Class<BaseViewModel<*>> {
        return BaseViewModel::class.java
    }

    override fun initView() {
        setupImmersionBar()
        setupBackButton()
        setupSavingsText()
    }

    override fun initDataObserver() {
    }

    override fun loadData() {
        // 广告容器存在时加载广告
        val adContainer = findViewById<FrameLayout>(ViewIds.result_ad_container)
        // If the layout has no ad container, the banner is skipped instead of failing, and the
        // base loadData still runs afterwards.
        adContainer?.let {
            AdHelper.loadBanner(
                activity = this,
                adContainer = it
            )
        }
        super.loadData()
    }

    private fun setupImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(isDarkFont())
            .titleBar(ViewIds.result_top_view)
            .init()
    }

    private fun setupBackButton() {
        findViewById<View>(ViewIds.iv_back).click {
            finish()
        }
    }

    private fun setupSavingsText() {
        // Three spans make one line: 16dp white text, then a 24dp white percentage, then 16dp
        // white text again.
        findViewById<TextView>(ViewIds.tv_saving_tip).text = span {
            span("视频播放可节省") {
                textSize = DensityUtil.dp2px(16)
                textColor = Color.parseColor("#FFFFFF")
            }
            // The percentage comes from RandomUtil.nextInt(1, 25), so it can change on each launch
            // and is not a measured value.
            span(RandomUtil.nextInt(1, 25).toString() + "%") {
                textSize = DensityUtil.dp2px(24)
                textColor = Color.parseColor("#FFFFFF")
            }
            span("电量") {
                textSize = DensityUtil.dp2px(16)
                textColor = Color.parseColor("#FFFFFF")
            }
        }
    }
}
