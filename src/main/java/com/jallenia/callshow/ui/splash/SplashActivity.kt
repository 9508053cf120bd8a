/*
 * Shows the cold-launch splash ad and then moves on to MainActivity.
 */
package com.jallenia.callshow.ui.splash

import android.content.Intent
import com.jallenia.base.base.AdBaseActivity
import com.jallenia.callshow.R
import com.jallenia.callshow.ui.main.MainActivity
import unnamed.ActivitySplashBinding
import unnamed.SplashViewModel

/** The launcher: shows the cold-launch splash ad, then opens the main screen. */
class SplashActivity : AdBaseActivity<SplashViewModel, ActivitySplashBinding>() {

    override fun getLayoutId() = R.layout.activity_splash

    override fun initView() {
        // MainActivity opens only through the finish callback, and finish keeps the splash off the
        // back stack.
        startColdLaunchSplash(mDataBinding.splashContainer, onSplashAdFinished = {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        })
    }

    override fun initDataObserver() {
    }

    /**
     * Back is ignored, so the splash cannot be left before the ad callback runs.
     */
    override fun onBackPressed() {
        //do nothing
    }
}
