package com.jallenia.tools.wifi.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.gyf.immersionbar.ImmersionBar
import me.gujun.android.span.span
import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.DensityUtil
import unnamed.RandomUtil
import unnamed.ToolsIds
import unnamed.ViewIds
import unnamed.click

class NetSafeResultActivity : BaseActivity<BaseViewModel<*>>() {

    private var count: Int = 0

    companion object {
        fun start(context: Context,darkID: Boolean?,count: Int) {
            val intent = Intent(context, NetSafeResultActivity::class.java)
            intent.putExtra("darkID", darkID)
            intent.putExtra("count", count)
            context.startActivity(intent)
        }
    }

    override fun getViewModelClass() = BaseViewModel::class.java
    override fun getLayoutId() = ToolsIds.activity_net_safe_result

    override fun initView() {
        initImmersionBar()
        initBackClick()
        initResultViews()
    }

    private fun initBackClick() {
        findViewById<View>(ViewIds.iv_back).click { finish() }
    }

    private fun initResultViews() {
        count = intent.getIntExtra("count", 0)
        val tvSafeDesc: TextView = findViewById(ViewIds.tv_status)
        tvSafeDesc.text = if (count <= 0) {
            "当前网络安全状态良好"
        } else {

            span {
                span("已清除") {
                    textSize = DensityUtil.toPx(16)
                    textColor = Color.parseColor("#FFFFFF")
                }
                span("${count - RandomUtil.nextInRange(1, if (count > 0) count-1 else 5)}项") {
                    textSize = DensityUtil.toPx(24)
                    textColor = Color.parseColor("#FFFFFF")
                }
                span("网络安全隐患") {
                    textSize = DensityUtil.toPx(16)
                    textColor = Color.parseColor("#FFFFFF")
                }
            }

        }

        val lottieSafe: LottieAnimationView = findViewById(ViewIds.lottie_safe)

        lottieSafe.setAnimation(if (count <= 0) {
            "network_safe_good.json"
        } else {
            "network_safe_success.json"
        })

        lottieSafe.playAnimation()

    }

    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(isDarkFont())
            .titleBar(ViewIds.title_bar)
            .init()
    }

    override fun initDataObserver() {}

    override fun loadData() {


        findViewById<FrameLayout>(ViewIds.fl_container)?.let {
            AdHelper.loadBanner(this, it)
        }

        super.loadData()
    }

}
