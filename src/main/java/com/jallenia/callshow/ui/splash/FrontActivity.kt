/*
 * Shows a hot-launch splash ad over a looping progress bar and closes itself when the ad flow
 * reports it is done. Back presses are ignored, so only the startHotLaunchSplash callback ends the
 * screen. onDestroy clears pending handler messages, the loading dialog and the ad views.
 */
package com.jallenia.callshow.ui.splash

import com.jallenia.base.base.AdBaseActivity
import com.jallenia.base.util.LoadingUtils
import com.jallenia.callshow.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityFrontSplashBinding
import unnamed.SplashViewModel

class FrontActivity : AdBaseActivity<SplashViewModel,ActivityFrontSplashBinding>() {

    override fun getLayoutId()=R.layout.activity_front_splash

    override fun initVar() {

    }

    override fun initView() {
        showProgressLoading()
        //2. 执行广告加载与展示
        startHotLaunchSplash(mDataBinding.splashAdContainer, onSplashAdFinished = {
            //3.广告结束后关闭当前页面
            finish()
        })
    }

    override fun onBackPressed() {
        //do nothing
    }

    override fun initDataObserver() {
    }


    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        LoadingUtils.closeDialog()
        mDataBinding.splashAdContainer.removeAllViews()
        super.onDestroy()
    }

    /**
     * Progress climbs by 5 each second. After it reaches 100, the next tick resets it to 0 and
     * adds 5, so it shows 5 again. Only the delay runs on Dispatchers.Default; the progress read
     * and write stay in the launching context.
     */
    private fun showProgressLoading() {
        //模拟一个循环进度条, 每秒前进5
        this.launch {
            while (true) {
                var progress = mDataBinding.layoutProgress.pbLaunchSplash.progress
                if (progress >= 100) {
                    progress = 0
                }
                progress += 5
                mDataBinding.layoutProgress.pbLaunchSplash.progress = progress
                withContext(Dispatchers.Default) {
                    delay(1 * 1000)
                }
            }
        }
    }
}
