package com.jallenia.tools

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.util.Utils
import com.jallenia.server.AppServer
import android.widget.EditText
import com.jallenia.tools.activity.PingRoundnessLibActivity
import com.jallenia.tools.activity.TestSpeedLibActivity
import com.jallenia.tools.customview.dashboard.ArcProgressView
import com.jallenia.tools.model.TestSpeedEnum
import android.content.Context
import android.net.wifi.WifiManager
import com.jallenia.base.util.MMKVUtil
import com.jallenia.tools.activity.ClassActivity
import com.jallenia.tools.activity.FoundUserSpActivity
import com.jallenia.tools.activity.IpActivity
import com.jallenia.tools.activity.WebViewLibActivity
import com.jallenia.tools.model.CheckEnum
import com.jallenia.tools.activity.ScanningInternetLibActivity
import com.jallenia.tools.activity.DeviceDetailsActivity
import android.os.BatteryManager
import com.jallenia.tools.wifi.ui.activity.GameOptimizationActivity
import com.jallenia.tools.wifi.ui.activity.GameOptimizationResultActivity
import com.jallenia.tools.wifi.ui.activity.NetSafeResultActivity
import com.jallenia.tools.wifi.ui.activity.NetSafeActivity
import com.jallenia.tools.wifi.ui.activity.NetAccelerationActivity
import com.jallenia.tools.wifi.ui.activity.NetAccelerationSecondStyleActivity
import com.jallenia.tools.wifi.ui.activity.DevicesSafeActivity
import com.jallenia.tools.wifi.ui.activity.WiFiSafeActivity
import com.jallenia.tools.wifi.ui.activity.TrafficClassroomActivity
import com.jallenia.tools.wifi.R as WifiR
import com.jallenia.ad.startAdModule
import org.robolectric.shadows.ShadowDialog
import unnamed.TrafficCalendarConfig
import com.jallenia.tools.wifi.ui.activity.NetworkAccelerationActivity
import com.jallenia.tools.wifi.ui.activity.NetworkAccelerationResultActivity
import com.jallenia.tools.wifi.ui.activity.VideoOptimizationActivity
import com.jallenia.tools.wifi.ui.activity.VideoOptimizationResultActivity
import com.jallenia.tools.wifi.ui.activity.WifiAnalysisActivity
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.robolectric.shadows.ShadowWifiInfo
import unnamed.DeviceInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.airbnb.lottie.LottieAnimationView
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import unnamed.AdConfigProvider
import unnamed.AppConfigManager
import unnamed.ColorLevelAdapter
import unnamed.LevelItem
import unnamed.R
import java.time.Duration

/** The network tool screens and the rules under them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetToolsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        Utils.init(app)
        MMKV.initialize(app, MMKVLogLevel.LevelError)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /** Runs the main looper a task at a time until [done] holds: the screens work on other threads, and their endless
     *  animations never let the looper go idle. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).runOneTask()
            Thread.sleep(1)
        }
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Robolectric never marks a window app-visible, and Lottie plays only on a visible drawable. */
    private fun <T : Activity> T.shown(): T = apply {
        ReflectionHelpers.callInstanceMethod<Any>(window.decorView.parent, "dispatchAppVisibility",
            ClassParameter.from(Boolean::class.javaPrimitiveType, true))
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.rotationOf() = findViewById<View>(R.id.iv_arc_indicator).rotation

    /** The needle's rotation for [value] on a new dial. */
    private fun angle(value: Float) = ArcProgressView(app, null).apply { setAngle(value) }.also { idle() }.rotationOf()

    @Test fun pingListsEachLocalTargetWithItsLatencyLevel() {
        val ping = open(PingRoundnessLibActivity::class.java)
        val list = ping.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.adapter!!.itemCount == 3 }
        idle()
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("本机回环", row.findViewById<TextView>(R.id.tv_name).text)
        val ms = row.findViewById<TextView>(R.id.tv_result).text.toString().removeSuffix("ms").toInt()
        assertEquals(if (ms <= 30) "极快" else if (ms <= 50) "很快" else "良好", row.findViewById<TextView>(R.id.tv_desc).text)
    }

    @Test fun latencyBandsOfColorLevelAdapter() {
        val adapter = ColorLevelAdapter(R.layout.item_ping_level, arrayListOf(), 1, 2, 3, 4, 5, 6, "l1", "l2", "l3", "l4", "l5", "l6")
        val parent = FrameLayout(app)
        val expected = linkedMapOf(-5 to "l1", 30 to "l1", 31 to "l2", 50 to "l2", 51 to "l3", 100 to "l3",
            101 to "l4", 120 to "l4", 200 to "l4", 201 to "l5", 500 to "l5", 501 to "l6")
        adapter.setList(expected.keys.map { LevelItem(0, "t", it) })
        expected.values.forEachIndexed { i, desc ->
            val holder: BaseViewHolder = adapter.onCreateViewHolder(parent, 0)
            adapter.onBindViewHolder(holder, i)
            val tv = holder.getView<TextView>(R.id.tv_desc)
            assertEquals("${expected.keys.elementAt(i)}", desc, tv.text)
            assertEquals(desc.last().digitToInt(), tv.currentTextColor)
        }
    }

    @Test fun speedTestShowsTheDownloadSpeedOnTheDial() {
        val intent = Intent(app, TestSpeedLibActivity::class.java).putExtra("speedEnum", TestSpeedEnum.SEARCH)
        val screen = open(TestSpeedLibActivity::class.java, intent)
        assertEquals("搜索网站测速", screen.text(R.id.tv_title))
        waitFor { screen.text(R.id.tv_speed).endsWith("MB/s") }
        Thread.sleep(1500) // the loopback test ends well within this
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val mb = screen.text(R.id.tv_speed).removeSuffix("MB/s").toFloat()
        assertTrue(mb > 0f)
        assertEquals(angle(mb), screen.findViewById<View>(R.id.arc_progress).rotationOf(), 0.5f)
    }

    @Test fun dialClampsToItsRangeAndFollowsItsScale() {
        assertEquals(235f, angle(-5f), 0.01f)
        assertEquals(235f, angle(0f), 0.01f)
        assertEquals(465f, angle(100f), 0.01f)
        assertEquals(465f, angle(150f), 0.01f)
        assertEquals(235f + 92f + 23f / 3f, angle(3f), 0.01f)
    }

    @Test fun lanScanListsThisDeviceFirstThenStops() {
        val scan = open(ScanningInternetLibActivity::class.java)
        waitFor { scan.text(R.id.statusText).endsWith(" 本机") }
        val list = scan.findViewById<RecyclerView>(R.id.deviceList)
        assertTrue(list.adapter!!.itemCount >= 1)
        assertEquals(list.adapter!!.itemCount.toString(), scan.text(R.id.countText))
        assertEquals(View.GONE, scan.findViewById<View>(R.id.scanHint).visibility)
        idle()
        val own = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_ip).text.toString()
        assertEquals("$own 本机", scan.text(R.id.statusText))
        assertTrue(own == DeviceInfo.getIpAddress(app) || own == "127.0.0.1")
    }

    @Test fun deviceDetailsShowTheBatteryStatusAndLetGoOfItsReceiver() {
        fun batteryReceivers() = shadowOf(app).registeredReceivers.count { it.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED) }
        val before = batteryReceivers()
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", BatteryManager.BATTERY_STATUS_FULL))
        val details = Robolectric.buildActivity(DeviceDetailsActivity::class.java).setup()
        idle()
        assertEquals("充满电", details.get().text(R.id.tv_status))
        details.pause().stop().destroy()
        assertEquals(before, batteryReceivers())
    }

    @Test fun userRankingFollowsTheChosenRank() {
        val ranking = open(FoundUserSpActivity::class.java)
        val list = ranking.findViewById<RecyclerView>(R.id.recycler_view)
        idle()
        fun row(i: Int, id: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(id).text.toString()
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("312Mbps", row(0, R.id.sbdt1)) // download, fastest first
        ranking.findViewById<View>(R.id.tv_rank_type).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_btm).performClick()
        idle()
        assertEquals("上传榜", ranking.text(R.id.tv_rank_type))
        assertEquals("72Mbps", row(0, R.id.sbdt2))
        assertEquals("1", row(0, R.id.tool_item_title_tv))
        // the row of rank 1 rebound to rank 4, as a recycled row is, shows its title plainly
        val first = list.findViewHolderForAdapterPosition(0) as BaseViewHolder
        ranking.adapter!!.onBindViewHolder(first, 3)
        val title = first.itemView.findViewById<TextView>(R.id.tool_item_title_tv)
        assertEquals(ranking.getColor(R.color.nettools_text), title.currentTextColor)
        assertEquals(null, title.background)
    }

    @Test fun wifiSignalIsReadFromThePlatform() {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifi.isWifiEnabled = true
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setRssi(-35) })
        val screen = open(WifiAnalysisActivity::class.java)
        screen.findViewById<View>(R.id.btn_switch).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        assertEquals("-35", screen.text(R.id.tv_value))
        assertEquals("较强", screen.text(R.id.tv_level))
    }

    @Test fun netSafeResultClearsFewerThanItFound() {
        fun status(count: Int): String {
            val intent = Intent(app, NetSafeResultActivity::class.java).putExtra("count", count)
            return open(NetSafeResultActivity::class.java, intent).text(R.id.tv_status)
        }
        assertEquals("当前网络安全状态良好", status(0))
        assertEquals("已清除1项网络安全隐患", status(2))
        assertEquals("已清除0项网络安全隐患", status(1))
        repeat(5) { assertTrue(Regex("已清除([1-9])项网络安全隐患").matches(status(10))) }
    }

    @Test fun accelerationResultShowsTheReportOnceAnHour() {
        MMKVUtil.save("ACCELERATION_TIME_KEY", System.currentTimeMillis() - 3_600_000L)
        val first = open(NetworkAccelerationResultActivity::class.java)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.llReportLayout).visibility)
        assertTrue(Regex("([6-9]|[1-5][0-9]|6[0-5])%").matches(first.text(R.id.tvSpeedValue)))
        val again = open(NetworkAccelerationResultActivity::class.java)
        assertEquals(View.GONE, again.findViewById<View>(R.id.llReportLayout).visibility)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.llResultLayout).visibility)
    }

    @Test fun ipScreenShowsTheServersAnswer() {
        // the app's own start of its request setup (this class runs under a plain Application)
        AppConfigManager.init(app, AdConfigProvider())
        AppServer.start()
        try {
            fun ask(check: CheckEnum, text: String): String {
                val screen = open(IpActivity::class.java, Intent(app, IpActivity::class.java).putExtra("checkEnum", check))
                screen.findViewById<EditText>(R.id.et_input).setText(text)
                screen.findViewById<View>(R.id.tv_query).performClick()
                waitFor { screen.text(R.id.tv_result).isNotEmpty() }
                return screen.text(R.id.tv_result)
            }
            assertEquals("浙江杭州 中国联通", ask(CheckEnum.PHONE, "18605710000"))
            assertEquals("中国广东广州 联通", ask(CheckEnum.IP, "112.97.1.2"))
            assertEquals("IP地址格式不正确", ask(CheckEnum.IP, "300.1.1.1"))
        } finally {
            AppServer.stop()
        }
    }

    @Test fun classHubOpensItsScreensAndArticles() {
        val hub = open(ClassActivity::class.java)
        hub.findViewById<View>(R.id.iv_ip).performClick()
        val ip = shadowOf(hub).nextStartedActivity
        assertEquals(IpActivity::class.java.name, ip.component!!.className)
        assertEquals(CheckEnum.PHONE, ip.getSerializableExtra("checkEnum"))
        hub.findViewById<View>(R.id.question_must_4).performClick()
        val article = shadowOf(hub).nextStartedActivity
        assertEquals(WebViewLibActivity::class.java.name, article.component!!.className)
        assertEquals("https://common-h5.example/networkNews?projectId=3&appClient=10003&type=issueWIFI", article.getStringExtra("url"))
        assertTrue(article.getBooleanExtra("darkID", false))
    }

    @Test fun optimisationScreensMoveToTheirResultWhenTheAnimationEnds() {
        for ((screen, result) in listOf(GameOptimizationActivity::class.java to GameOptimizationResultActivity::class.java,
            VideoOptimizationActivity::class.java to VideoOptimizationResultActivity::class.java)) {
            val flow = open(screen).shown()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            assertEquals(result.name, shadowOf(flow).nextStartedActivity.component!!.className)
            assertTrue(flow.isFinishing)
        }
        // network acceleration counts 0..100 % on a wall-clock timer, then opens its result 4 s later
        val acceleration = open(NetworkAccelerationActivity::class.java)
        waitFor { acceleration.text(R.id.tvTitle) == "加速已完成" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(NetworkAccelerationResultActivity::class.java.name, shadowOf(acceleration).nextStartedActivity.component!!.className)
    }

    @Test fun gameOptimisationMarksAStepDoneWhenAFrameStepsOverItsHundredth() {
        val flow = open(GameOptimizationActivity::class.java) // not shown: the animation stands still
        val finish = flow.findViewById<LottieAnimationView>(R.id.lottie_finish)
        waitFor { finish.composition != null }
        finish.progress = 0.26f // a slow frame: 0.24 .. 0.26, over 0.25
        assertNull(flow.findViewById<View>(R.id.iv_step1).animation) // done, no longer spinning
    }

    @Test fun netSafeScanFindsRisksOnceAnHourAndItsResultClearsThem() {
        MMKVUtil.delete("CurrentTimes")
        val scan = open(NetSafeActivity::class.java).shown()
        waitFor { scan.findViewById<View>(R.id.tv_detail).visibility == View.VISIBLE }
        val found = Regex("发现 (\\d+)个 网络安全隐患").matchEntire(scan.text(R.id.tv_status))!!.groupValues[1].toInt()
        assertTrue(found in 1..45)
        assertTrue("有风险" in listOf(scan.text(R.id.tv_risk1), scan.text(R.id.tv_risk2), scan.text(R.id.tv_risk3)))
        scan.findViewById<View>(R.id.tv_detail).performClick()
        waitFor { scan.isFinishing }
        assertEquals(found, shadowOf(scan).nextStartedActivity.getIntExtra("count", -1))
        // within the hour the scan finds nothing and goes straight to the result
        val again = open(NetSafeActivity::class.java).shown()
        waitFor { again.isFinishing }
        val result = shadowOf(again).nextStartedActivity
        assertEquals(NetSafeResultActivity::class.java.name, result.component!!.className)
        assertEquals(0, result.getIntExtra("count", -1))
    }

    @Test fun accelerationScreensShareTheirHourlyFigures() {
        MMKVUtil.delete("ACCELERATION_TIME_KEY")
        val first = open(NetAccelerationActivity::class.java).shown()
        waitFor { first.findViewById<View>(R.id.layout_result).visibility == View.VISIBLE }
        assertEquals("100%", first.text(R.id.tv_progress))
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.layout_result_accelerated).visibility)
        assertTrue(first.text(R.id.tv_result_percent).removeSuffix("%").toInt() in 6..64)
        // the second style reads the same hour: no new figures
        val second = open(NetAccelerationSecondStyleActivity::class.java).shown()
        waitFor { second.findViewById<View>(WifiR.id.layout_result).visibility == View.VISIBLE }
        assertEquals(View.GONE, second.findViewById<View>(WifiR.id.layout_result_accelerated).visibility)
        assertEquals(View.VISIBLE, second.findViewById<View>(WifiR.id.layout_result_recent).visibility)
    }

    @Test fun safetyAndClassroomScreensShowTheirSectionAndOneAd() {
        startAdModule()
        fun dialogs() = ShadowDialog.getShownDialogs().size
        val devices = Robolectric.buildActivity(DevicesSafeActivity::class.java, Intent(app, DevicesSafeActivity::class.java)
            .putExtra(DevicesSafeActivity.AD_TYPE, DevicesSafeActivity.AD_FULL_VIDEO)).setup()
        waitFor { dialogs() == 1 }
        devices.pause().resume()
        idle()
        assertEquals(1, dialogs())
        Robolectric.buildActivity(WiFiSafeActivity::class.java, Intent(app, WiFiSafeActivity::class.java).putExtra("ad_type", 2)).setup()
        waitFor { dialogs() == 2 }
        val classroom = open(TrafficClassroomActivity::class.java, Intent(app, TrafficClassroomActivity::class.java)
            .putExtra("type", 1).putExtra("config", TrafficCalendarConfig()))
        assertEquals("本周流量", classroom.text(WifiR.id.tvClassroomTitle))
        assertEquals(View.VISIBLE, classroom.findViewById<View>(WifiR.id.llTypeOne).visibility)
        assertEquals(View.GONE, classroom.findViewById<View>(WifiR.id.llTypeZero).visibility)
        idle()
        assertEquals(2, dialogs())
    }
}
