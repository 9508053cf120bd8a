/*
 * Starts the app process. It stores the Application for the static helpers, sets up configuration
 * and the ad SDK, and routes process foreground and background changes to the ad manager.
 */
package com.jallenia.callshow

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.jallenia.ad.SQAdManager
import com.jallenia.base.util.Utils
import com.jallenia.clean.config.ProcessLifecycleObserver
import unnamed.AdConfigProvider
import unnamed.AdHelper
import unnamed.AdListener
import unnamed.AppConfigManager

/** The Application: holds the app for the utilities and sets up the app's configuration at start. */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Runs first, so that helpers calling Utils.getApp, such as AppInfo, work for the code
        // that follows.
        Utils.init(this)
        AppConfigManager.init(this, AdConfigProvider())
        // 广告 SDK 启动：等网络、拉广告开关、同意协议后初始化
        AdHelper().start(this, "", object : AdListener {
            override fun showPrivacy() {}
            override fun onSdkReady() {}
            override fun onUmengReady() {}
            override fun onInitFinished() {}
        })
        // 前后台切换：回到前台时由广告模块展示热启动开屏
        ProcessLifecycleOwner.get().lifecycle.addObserver(ProcessLifecycleObserver().apply {
            setListener(object : ProcessLifecycleObserver.ProcessStateListener {
                override fun onForeground() = SQAdManager.onAppForeground()
                override fun onBackground() = SQAdManager.onAppBackground()
            })
        })
    }
}
