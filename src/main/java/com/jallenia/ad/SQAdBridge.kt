/*
 * Every public start method defers its work through SQAdManager.runWhenReady, so calls made before
 * SQAdManager.init are queued and then replayed in order. The isShowBlackAd check runs inside the
 * deferred action, so it reads the flag at run time, not at call time. The delegates are lazy and
 * belong to this bridge instance, so an ad type the screen never shows never builds its delegate.
 */
package com.jallenia.ad

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.jallenia.ad.delegate.DelegateFeed
import com.jallenia.ad.delegate.DelegateFull
import com.jallenia.ad.delegate.DelegateInterstitialNew
import com.jallenia.ad.delegate.DelegateRewardVideo
import com.jallenia.ad.delegate.DelegateSplash
import com.jallenia.ad.listener.FeedAdListener
import com.jallenia.ad.localfeed.LocalFeedManager
import com.jallenia.ad.rewardvideo.LocalRewardBridge
import com.jallenia.ad.rewardvideo.LocalRewardListener
import com.jallenia.ad.rewardvideo.LocalRewardManager
import com.jallenia.ad.util.ReSplashHelper
import kotlinx.coroutines.launch

/**
 * 一个页面的广告入口：把各类广告请求交给对应的 Delegate（广告模块初始化之后）；黑名单设备
 * （[SQAdManager.isShowBlackAd]）的信息流与激励视频改用本地广告
 */
class SQAdBridge(activity: FragmentActivity) {

    /**
     * Each delegate is first used only inside a runWhenReady action, so none is built before init.
     * The constructor's activity is captured here, while the activity passed to each call is the
     * one the ad is shown in.
     */
    private val feedDelegate by lazy { DelegateFeed(activity) }
    private val rewardDelegate by lazy { DelegateRewardVideo() }
    private val fullDelegate by lazy { DelegateFull() }
    private val interstitialDelegate by lazy { DelegateInterstitialNew() }
    private val splashDelegate by lazy { DelegateSplash(activity) }

    fun startFeed(
        activity: FragmentActivity,
        frameLayout: ViewGroup?,
        feedAdListener: FeedAdListener?,
        useCache: Boolean
    ) {
        SQAdManager.runWhenReady {
            if (SQAdManager.isShowBlackAd) {
                LocalFeedManager.loadLocalFeed(activity, frameLayout, feedAdListener)
            } else {
                feedDelegate.renderFeedAd(activity, frameLayout, feedAdListener)
            }
        }
    }

    /** 预加载一条激励视频 */
    fun prepareVideo(activity: FragmentActivity) {
        // Preloading needs a coroutine, so it runs in the activity's lifecycleScope and stops if
        // the activity is destroyed first. There is no black-list check here: a preload always
        // goes to the SDK delegate.
        SQAdManager.runWhenReady { activity.lifecycleScope.launch { rewardDelegate.request(activity, true) } }
    }

    fun startRewardVideo(
        activity: FragmentActivity,
        onShow: () -> Unit,
        inValid: () -> Unit,
        onReward: () -> Unit,
        isPreload: Boolean
    ) {
        // With isPreload true nothing is shown and the three callbacks are never called; only a
        // preload is queued.
        if (isPreload) {
            prepareVideo(activity)
            return
        }
        SQAdManager.runWhenReady { startRewardVideo(activity, onShow, inValid, onReward) }
    }

    /**
     * The caller's reward callback fires only on onRewardAndClose, when the local page closes
     * after its countdown has finished. onReward, sent while the page is still open, is ignored.
     * Both invalid paths call the same invalid callback.
     */
    private fun startRewardVideo(activity: FragmentActivity, show: () -> Unit, invalid: () -> Unit, reward: () -> Unit) {
        if (SQAdManager.isShowBlackAd) {
            LocalRewardBridge.setRewardListener(object : LocalRewardListener {
                override fun onShow() = show()
                override fun onReward() {}
                override fun onRewardAndClose() = reward()
                override fun inValid() = invalid()
                override fun inValidAndClose() = invalid()
            })
            LocalRewardManager.playLocalVideo(activity)
        } else {
            rewardDelegate.showRewardAd(activity, show, invalid, reward)
        }
    }

    fun startFull(activity: FragmentActivity, onLoaded: () -> Unit, onShow: () -> Unit, onClose: () -> Unit) {
        SQAdManager.runWhenReady { fullDelegate.showFullAd(activity, onLoaded, onShow, onClose) }
    }

    fun startInterstitial(activity: FragmentActivity, onShow: () -> Unit, onClose: () -> Unit) {
        SQAdManager.runWhenReady { interstitialDelegate.showInterstitialAd(activity, onShow = onShow, onClose = onClose) }
    }

    fun startColdLaunchSplash(
        activity: FragmentActivity,
        adContainer: ViewGroup,
        onShow: () -> Unit,
        onSplashAdFinished: () -> Unit
    ) {
        SQAdManager.runWhenReady { splashDelegate.showSplashAd(activity, adContainer, onShow, onSplashAdFinished, 1) }
    }

    fun startHotLaunchSplash(
        activity: FragmentActivity,
        adContainer: ViewGroup,
        onShow: () -> Unit,
        onSplashAdFinished: () -> Unit
    ) {
        SQAdManager.runWhenReady {
            // This finish callback clears the re-splash flag that SQAdManager.onAppForeground set,
            // so the next return from the background can start a hot splash again. The cold splash
            // passes 1 as its last argument instead and leaves the flag alone.
            splashDelegate.showSplashAd(activity, adContainer, onShow) {
                ReSplashHelper.setReSplash(false)
                onSplashAdFinished()
            }
        }
    }
}
