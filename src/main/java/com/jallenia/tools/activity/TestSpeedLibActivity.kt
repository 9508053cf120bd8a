/*
 * Starts SpeedTester when the screen opens and again on each start tap, and feeds every callback
 * into the dial and label. Code 1 shows the latest entry of listDownloadingSpeed, 2 shows
 * downloading and 3 shows the failure text. The test is stopped when the activity is destroyed.
 */
package com.jallenia.tools.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.jallenia.tools.customview.dashboard.ArcProgressView
import com.jallenia.tools.model.TestSpeedEnum
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.R
import unnamed.SpeedTester
import unnamed.ToolsIds
import unnamed.click

/**
 * 测速: the speed test of its TestSpeedEnum's kind of sites, run against this machine (SpeedTester); the
 * dial shows the download speed in MB/s.
 */
class TestSpeedLibActivity : BaseActivity<BaseViewModel<*>>() {

    companion object {
        fun startActivity(context: Context, speedEnum: TestSpeedEnum, darkID: Boolean?, type: Int) {
            val intent = Intent(context, TestSpeedLibActivity::class.java)
            intent.putExtra("speedEnum", speedEnum)
            intent.putExtra("darkID", darkID)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    private lateinit var dial: ArcProgressView
    private lateinit var tvSpeed: TextView

    override fun getLayoutId(): Int = ToolsIds.activityTestSpeed

    override fun getViewModelClass(): Class<BaseViewModel<*>> = BaseViewModel::class.java

    override fun initDataObserver() {}

    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(isDarkFont()).titleBar(R.id.title_bar).init()
        // A missing extra falls back to CLASS, which here changes only the title.
        val speedEnum = intent.getSerializableExtra("speedEnum") as? TestSpeedEnum ?: TestSpeedEnum.CLASS
        findViewById<TextView>(R.id.tv_title).text = speedEnum.title
        findViewById<View>(R.id.iv_back).click { finish() }
        dial = findViewById(R.id.arc_progress)
        tvSpeed = findViewById(R.id.tv_speed)
        findViewById<View>(R.id.tv_start).click { test() }
    }

    override fun loadData() {
        test()
    }

    private fun test() {
        SpeedTester.instance.startTest { bean, code ->
            when (code) {
                // An empty sample list shows nothing and leaves the dial as it was.
                1 -> bean.listDownloadingSpeed.lastOrNull()?.let { show(it) }
                2 -> show(bean.downloading)
                3 -> tvSpeed.text = "测试失败"
            }
        }
    }

    private fun show(bytesPerSecond: Long) {
        // Divides bytes per second by 1024 twice, so 5,242,880 B/s gives 5.00MB/s; the same float
        // sets the dial angle.
        val mb = bytesPerSecond / 1024f / 1024f
        dial.setAngle(mb)
        tvSpeed.text = String.format("%.2fMB/s", mb)
    }

    override fun onDestroy() {
        super.onDestroy()
        // SpeedTester.instance is shared, so the test this screen started is stopped when the
        // screen is destroyed.
        SpeedTester.instance.stopTest()
    }
}
