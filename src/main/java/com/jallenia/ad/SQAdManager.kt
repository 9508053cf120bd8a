/*
 * Holds the ad configuration and initialises the SDK. Before init, runWhenReady queues actions;
 * init drains that queue, and after it runWhenReady runs actions at once. The host must call
 * onAppBackground and onAppForeground as a pair. The first records the uptime, and the second
 * compares the gap with the splash config's hot interval and, unless a re-splash is already
 * running, starts the hot splash activity in a new task.
 */
package com.jallenia.ad

import android.app.Application
import android.content.Intent
import android.os.SystemClock
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.jallenia.ad.config.AdConfig
import com.jallenia.ad.util.AdReportUtil
import com.jallenia.ad.util.LogUtil
import com.jallenia.ad.util.MMKVUtil
import com.jallenia.ad.util.ReSplashHelper

/**
 * 广告模块入口：持有广告配置，初始化 SDK，并在应用从后台回到前台时拉起热启动开屏
 */
object SQAdManager {
    private const val TAG = "SQAd.manager"

    lateinit var adConfig: AdConfig
        private set

    private lateinit var app: Application

    /** 广告模块初始化的时间（uptime） */
    var appAttachTime: Long = 0L
        private set

    /** 进入后台的时间（uptime），0 表示还没进入过后台 */
    private var backgroundTime = 0L

    private var fromBack = false

    /** 初始化前发起的广告请求，初始化后依次执行 */
    private val pendingActions = mutableListOf<() -> Unit>()

    /**
     * 黑名单设备不展示穿山甲广告，改用本地广告
     */
    val isShowBlackAd: Boolean
        get() = MMKVUtil.get("isBlack", "0") == "1"

    /**
     * 当前是否是从后台回到前台（热启动）
     */
    fun isFromBack(): Boolean = fromBack

    fun init(app: Application, config: AdConfig) {
        this.app = app
        adConfig = config
        appAttachTime = SystemClock.uptimeMillis()
        TTAdSdk.init(app, TTAdConfig.Builder().appId(config.appId).appName(config.appName).build())
        LogUtil.d(TAG, "init ${config.appId}")
        // adConfig is assigned above, so runWhenReady already treats the module as ready. Queued
        // actions can read adConfig, and any runWhenReady call they make runs at once instead of
        // adding to the list being iterated.
        pendingActions.forEach { it() }
        pendingActions.clear()
    }

    /**
     * 广告模块初始化后执行 [action]（已初始化则立即执行）
     */
    fun runWhenReady(action: () -> Unit) {
        if (::adConfig.isInitialized) action() else pendingActions.add(action)
    }

    fun updateAdConfig(config: AdConfig) {
        adConfig = config
    }

    /**
     * 拿到 oaid 后保存，并拉取激活计划
     */
    fun onOAIDReady(oaid: String) {
        MMKVUtil.save("oaid", oaid)
        AdReportUtil.requestReportPlan()
    }

    fun onAppBackground() {
        backgroundTime = SystemClock.uptimeMillis()
    }

    /**
     * 在后台超过 hotSplashInterval 后回到前台，拉起热启动开屏页（已在展示时不重复拉起）
     */
    fun onAppForeground() {
        if (backgroundTime == 0L || !::adConfig.isInitialized) return
        fromBack = true
        val splash = adConfig.splash
        // Example with hotSplashInterval 30000: backgrounded at uptime 100000 and back at 120000
        // gives 20000, too soon, so no splash. Back at 140000 gives 40000 and the splash starts.
        // fromBack is already true either way, and uptime does not advance in deep sleep.
        if (SystemClock.uptimeMillis() - backgroundTime < splash.hotSplashInterval || ReSplashHelper.isReSplash()) return
        ReSplashHelper.setReSplash(true)
        LogUtil.d(TAG, "hot launch splash")
        app.startActivity(Intent(app, splash.hotSplashActivity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
