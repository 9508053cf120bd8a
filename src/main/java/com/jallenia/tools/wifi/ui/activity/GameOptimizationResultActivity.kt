/*
 * Shows the screen that GameOptimizationActivity opens at the end of its progress, with a back
 * button and a banner ad. start() builds the launch intent with a darkID extra.
 */
package com.jallenia.tools.wifi.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import com.gyf.immersionbar.ImmersionBar
import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.R
import unnamed.ToolsIds
import unnamed.click

class GameOptimizationResultActivity : BaseActivity<BaseViewModel<*>>() {

    companion object {

        /**
         * Puts darkID into the intent under the key "darkID" as given, then starts the activity
         * from the passed context.
         */
        fun start(context: Context, darkID: Boolean?) {
            val intent = Intent(context, GameOptimizationResultActivity::class.java)
            intent.putExtra("darkID", darkID)
            context.startActivity(intent)
        }
    }


    override fun getLayoutId(): Int = ToolsIds.activity_game_optimization_result

    override fun getViewModelClass(): Class<BaseViewModel<*>> = BaseViewModel::class.java
    override fun initDataObserver() = Unit

    override fun initView() {
        initImmersionBar()
        initBackButton()
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(isDarkFont())
            .titleBar(R.id.top_bar)
            .init()
    }

    private fun initBackButton() {
        val backView: View = findViewById(R.id.iv_back)
        backView.click {
            finish()
        }
    }

    override fun loadData() {
        // 广告容器
        findViewById<FrameLayout>(R.id.fl_result_ad)?.let { container ->
            with(AdHelper) {
                loadBanner(this@GameOptimizationResultActivity, container)
            }
        }
        // The banner goes into fl_result_ad, when the layout has it, before the base loadData
        // runs.
        super.loadData()
    }
}
