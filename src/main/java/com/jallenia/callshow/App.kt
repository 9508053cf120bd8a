package com.jallenia.callshow

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.jallenia.ad.SQAdManager
import com.jallenia.base.util.Utils
import com.jallenia.clean.config.ProcessLifecycleObserver
import unnamed.AdConfigProvider
import unnamed.AppConfigManager

/** The Application: holds the app for the utilities and sets up the app's configuration at start. */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        AppConfigManager.init(this, AdConfigProvider())
        // 前后台切换：回到前台时由广告模块展示热启动开屏
        ProcessLifecycleOwner.get().lifecycle.addObserver(ProcessLifecycleObserver().apply {
            setListener(object : ProcessLifecycleObserver.ProcessStateListener {
                override fun onForeground() = SQAdManager.onAppForeground()
                override fun onBackground() = SQAdManager.onAppBackground()
            })
        })
    }
}
