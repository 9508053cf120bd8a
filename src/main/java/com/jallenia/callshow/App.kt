package com.jallenia.callshow

import android.app.Application
import com.jallenia.base.util.Utils
import unnamed.AdConfigProvider
import unnamed.AppConfigManager

/** The Application: holds the app for the utilities and sets up the app's configuration at start. */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        AppConfigManager.init(this, AdConfigProvider())
    }
}
