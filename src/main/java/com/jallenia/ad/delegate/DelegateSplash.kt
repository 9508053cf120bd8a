/*
 * Loads and shows full-screen splash ads through the ad SDK: on a cold launch it retries up to a
 * configured cap, and on a hot launch it makes a single attempt. Both show paths call load, which
 * moves to Dispatchers.Default and suspends in request until the SDK reports a load failure, a
 * render failure or a render success. When a listener is given, the returned ad gets a wrapping
 * listener that reports eCPM before forwarding the show event. The cold path counts attempts in
 * loadedSplashCount and calls itself again after a close, a render failure, a load failure or a
 * 3-second no-show check. Once that count reaches preloadTime or the cap, it starts interstitial,
 * reward and full-screen requests, at most once per instance. The companion fields are shared by
 * every instance, and loaded ads are kept so onDestroy can destroy their mediation managers.
 */
package com.jallenia.ad.delegate

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.jallenia.ad.SQAdManager
import com.jallenia.ad.listener.SplashAdListener
import com.jallenia.ad.util.AdReportUtil
import com.jallenia.ad.util.AdUtil
import com.jallenia.ad.util.LogUtil
import com.jallenia.ad.util.MMKVUtil
import com.jallenia.ad.util.ReSplashHelper
import java.util.ArrayList
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * In init, the instance adds itself as an observer of the given activity's lifecycle; a null
 * activity skips the registration.
 */
class DelegateSplash(activity: FragmentActivity?) : DefaultLifecycleObserver {

    companion object {
        private const val TAG = "SQAd.splash"

        /**
         * Set true right after a cold-path showSplashView call and cleared by the show or
         * render-fail callbacks; the 3-second check treats a value still true as a render that
         * never appeared.
         */
        var waitingShow = false
        /**
         * Counts no-show retries across all instances and is never reset here, so only the first
         * two no-shows give back their attempt; from the third on, a no-show counts toward the
         * cap.
         */
        private var waitingShowRetryTimes = 0

        private val sReqCnt = AtomicInteger(0)
        private val sQueue = ConcurrentLinkedQueue<CSJSplashAd>()

        /**
         * Replaced with a new UUID on every request, and reports read it when the callback runs,
         * so each report carries the id of the latest request made by any instance.
         */
        var requestId: String = ""
    }

    /**
     * Makes sure the preload of the other ad formats starts at most once per instance, whether it
     * is triggered by reaching preloadTime or by reaching the cap.
     */
    private var hasPreload = false

    /**
     * Rises by one for each displayed ad and for each counted load failure, and is compared
     * against coldSplashAdMax before every cold attempt.
     */
    var loadedSplashCount = 0

    private val mInterstitialFullDelegate by lazy {
        DelegateInterstitialNew()
    }
    private val mRewardVideoDelegate by lazy {
        DelegateRewardVideo()
    }
    private val mFullAdDelegate by lazy {
        DelegateFull()
    }

    /**
     * Holds every non-null ad the show paths got from load; it is never cleared here.
     */
    private val mSplashAdList = Collections.synchronizedList(ArrayList<CSJSplashAd>(1))

    private val mHandler by lazy { Handler(Looper.getMainLooper()) }

    init {
        activity?.lifecycle?.addObserver(this)
    }

    /**
     * Returns null whenever request does; the reporting wrapper is bound only when a listener is
     * passed, so without one no splash listener is set on the ad here.
     */
    suspend fun load(
        activity: FragmentActivity,
        listener: SplashAdListener? = null,
        adPos: String = AdReportUtil.AD_POS_SPLASH
    ): CSJSplashAd? {
        return withContext(Dispatchers.Default) {
            request(activity, adPos,listener).also {
                it?.let {
                    if (listener != null) {
                        reportableBind(it, adPos, listener)
                    }
                }
            }
        }
    }

    /**
     * The list is not emptied, so a later call reaches the same ads again.
     */
    fun onDestroy() {
        LogUtil.d(TAG, "onDestroy: ${mSplashAdList.size}")
        mSplashAdList.forEach {
            it.mediationManager.destroy()
        }
    }

    /**
     * Interface delegation with "by listener" forwards every callback unchanged except
     * onSplashAdShow.
     */
    private fun reportableBind(ad: CSJSplashAd, adPos: String, listener: SplashAdListener) {
        ad.setSplashAdListener(object :SplashAdListener by listener {
            override fun onSplashAdShow(shownAd: CSJSplashAd?) {

                // The eCPM string is parsed as a float and truncated, so "12.7" becomes 12, and a
                // null or non-numeric value becomes 0; the stored "totalCpm" (default 0) plus this
                // cpm is reported but not saved back.
                ad.mediationManager.showEcpm?.let {
                    val cpm = it.ecpm?.toFloatOrNull()?.toInt() ?: 0
                    val totalCpm = (MMKVUtil.get("totalCpm", 0) as Int).plus(cpm)
                    AdReportUtil.reportAdData(it.sdkName, adPos, cpm, totalCpm)

                    // A show is reported with status 2, next to status 1 for a render success and
                    // -1 for a load failure in request.
                    AdReportUtil.reportLoadData(
                        requestId,
                        2,
                        "0",
                        it.sdkName,
                        adPos,
                        cpm
                    )
                }

                // Forwarded even when showEcpm is null; in that case nothing is reported.
                listener.onSplashAdShow(shownAd)
            }
        })
    }

    /**
     * @param adPos 1 冷启动开屏 -1 热启动二开屏
     */
    private suspend fun request(
        activity: FragmentActivity,
        adPos: String,
        listener: SplashAdListener? = null
    ): CSJSplashAd? {
        // Callers treat null as no ad; the cold path then finishes because isShowBlackAd is set.
        if (SQAdManager.isShowBlackAd) return null

        LogUtil.i(TAG, "requesting")
        if (adPos == AdReportUtil.AD_POS_SPLASH) {
            LogUtil.e("xcy-adRequest-splash")
        } else {
            LogUtil.e("xcy-adRequest-reSplash")
        }
        // Resumes from a load failure, a render failure or a render success. The 3500 passed to
        // loadSplashAd is the load timeout in milliseconds.
        return suspendCoroutine { continuation ->
            val mAdNative = TTAdSdk.getAdManager().createAdNative(activity)
            // Assigned before loadSplashAd so that every callback for this load reports under the
            // new id.
            requestId = UUID.randomUUID().toString()
            mAdNative.loadSplashAd(
                AdUtil.getAdSlotSplash(activity),
                object : TTAdNative.CSJSplashAdListener {
                    // Left empty: the coroutine waits for the render result, so a loaded ad is
                    // returned only after it renders.
                    override fun onSplashLoadSuccess() {
                    }

                    override fun onSplashLoadFail(error: CSJAdError) {
                        LogUtil.e(TAG, "onSplashAdLoadFail: $error")

                        // The caller's listener hears of the failure before the coroutine resumes,
                        // so the cold path schedules its retry before load has returned null.
                        listener?.onSplashLoadFail(error)
                        AdReportUtil.reportLoadData(
                            requestId,
                            -1,
                            error.code.toString(),
                            "-1",
                            adPos,
                            0
                        )

                        continuation.resume(null)
                    }

                    // No load report is sent for a render failure; the caller still gets null.
                    override fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError) {
                        listener?.onSplashRenderFail(ad, error)
                        continuation.resume(null)
                    }

                    override fun onSplashRenderSuccess(ad: CSJSplashAd) {
                        LogUtil.i(TAG, "onSplashAdLoadSuccess")
                        // The listener is told onSplashLoadSuccess here, not
                        // onSplashRenderSuccess.
                        listener?.onSplashLoadSuccess()

                        // The flag is checked again because it may have been set while the ad was
                        // loading; if so, the ad is dropped and reported to the listener as a load
                        // failure with a null error.
                        if (!SQAdManager.isShowBlackAd) {
                            ad.mediationManager.bestEcpm?.let {
                                val cpm = it.ecpm?.toFloatOrNull()?.toInt() ?: 0
                                AdReportUtil.reportLoadData(
                                    requestId,
                                    1,
                                    "0",
                                    it.sdkName ?: "",
                                    adPos,
                                    cpm
                                )
                            }
                            continuation.resume(ad)
                        } else {
                            listener?.onSplashLoadFail(null)
                            continuation.resume(null)
                        }
                    }
                },
                3500
            )

        }
    }

    /**
     * For example, with coldSplashAdMax 2, the first ad raises the count to 1 and its close calls
     * this again, the second ad raises it to 2, and the next call finds 2 >= 2 and invokes
     * onSplashAdFinished.
     */
    @SuppressLint("SuspiciousIndentation")
    fun showSplashAd(
        activity: FragmentActivity, adContainer: ViewGroup,
        onShow: () -> Unit = {},
        onSplashAdFinished: (() -> Unit)?,
        from: Int
    ) {
        LogUtil.e("xcy-loadedSplashCount=${loadedSplashCount}")
        LogUtil.d(TAG, "showSplashAd when cold launch")
        if (loadedSplashCount >= SQAdManager.adConfig.splash.coldSplashAdMax) {
            onSplashAdFinished?.invoke()
            // Reaching the cap without ever hitting preloadTime still preloads the other formats
            // once.
            if (!hasPreload) {
                hasPreload = true
                activity.lifecycleScope.launch { mInterstitialFullDelegate.request(activity,true) }
                if(SQAdManager.adConfig.reward.poolMax > 0){
                    activity.lifecycleScope.launch { mRewardVideoDelegate.request(activity,true) }
                }
                if(SQAdManager.adConfig.full.poolMax > 0){
                    activity.lifecycleScope.launch { mFullAdDelegate.request(activity,true) }
                }
            }

            LogUtil.w(TAG, "showSplashAd finished because tried ${loadedSplashCount} times")
            return
        }

        // Captured separately by each call; the first close sets it, so a repeated close for the
        // same attempt does not start another one. Render failure does not set it.
        var isSkip = false
        activity.lifecycleScope.launch(Dispatchers.Main) {

            val ad = load(activity, object : SplashAdListener {
                override fun onSplashAdClick(ad: CSJSplashAd) { }

                override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
                    LogUtil.d(TAG, "showSplashAd dismiss")
                    LogUtil.e("xcy-adEvent-splash-skipAdDismiss")
                    if (!isSkip) {
                        // At the cap the views are left in place, and the next call only invokes
                        // onSplashAdFinished.
                        if (loadedSplashCount < SQAdManager.adConfig.splash.coldSplashAdMax) {
                            adContainer.removeAllViews()
                        }
                        showSplashAd(activity, adContainer, onShow, onSplashAdFinished, 4)
                    }
                    isSkip = true
                }

                override fun onSplashAdShow(ad: CSJSplashAd) {
                    waitingShow = false
//                    开屏展示成功
                    LogUtil.e("xcy-adEvent-splash-onShow")
                    onShow()
                }

                override fun onSplashLoadSuccess() { }

                override fun onSplashRenderSuccess(ad: CSJSplashAd) { }

                // The count is not raised, so a render failure does not use up the cap; request
                // then resumes null, and the null branch below runs for this attempt too.
                override fun onSplashRenderFail(ad: CSJSplashAd?,error: CSJAdError?) {
                    waitingShow = false
                    LogUtil.e(TAG, "showSplashAd show splash ad error: $error")
                    LogUtil.e("xcy-adEvent-splash-skipAdShowFail")
                    if (!isSkip) {
                        if (loadedSplashCount < SQAdManager.adConfig.splash.coldSplashAdMax) {
                            adContainer.removeAllViews()
                        }
                        showSplashAd(activity, adContainer, onShow, onSplashAdFinished, from)
                    }

                }

                override fun onSplashLoadFail(error: CSJAdError?) {
                    LogUtil.e("xcy-adEvent-splash-skipAdLoadFail:${error?.code}")
                    LogUtil.e(TAG, "showSplashAd load splash ad error: $error")
                    // The listed codes are only recorded the first time they appear, using a flag
                    // persisted in MMKV. After that they count toward the cap and retry at once.
                    // Other errors count toward the cap and retry after 500 ms.
                    var delayTime = 500L
                    //首次出现这些错误码只做记录，之后计入开屏次数并立即重试
                    if (error?.code == 20005 || error?.code == 40042 || error?.code == 840042) {
                        // Because the flag is stored with MMKV, the free retry happens once for
                        // all launches, not once per launch.
                        if (MMKVUtil.get("firstSplashError", "") != "1") {
                            MMKVUtil.save("firstSplashError", "1")
                        } else {
                            loadedSplashCount++
                            delayTime = 0
                        }
                    } else {
                        loadedSplashCount++
                    }
                    LogUtil.e(TAG, "showSplashAd delay $delayTime try re-show after load failed")

                    // The retry runs on the main looper; the null branch below has already run for
                    // this attempt by then.
                    mHandler.postDelayed({
                        showSplashAd(activity, adContainer, onShow, onSplashAdFinished, 5)
                    }, delayTime)
                }
            })
            LogUtil.i(TAG, "showSplashAd ad is null?${ad == null}")
            if (ad != null) {
                // The count is raised before showing, and this value is the one checked against
                // both preloadTime and the cap.
                mSplashAdList.add(ad)
                loadedSplashCount++

                adContainer.removeAllViews()
                ad.showSplashView(adContainer)
                waitingShow = true
                // If neither show nor render failure clears waitingShow within 3000 ms, the
                // attempt is repeated; the first two such repeats give the attempt back by
                // decrementing the count.
                mHandler.postDelayed({
                    if (waitingShow) {
                        waitingShowRetryTimes++
                        if (waitingShowRetryTimes < 3) {
                            loadedSplashCount--
                        }
                        waitingShow = false
//                        开屏回调成功但没展示出来，重新展示开屏
                        LogUtil.e("xcy-success-notShow:${waitingShowRetryTimes}")
                        showSplashAd(activity, adContainer, onShow, onSplashAdFinished, 4)
                    }
                }, 3000)


                // The equality test fires only at the exact count; for example, a preloadTime of 0
                // never matches, because the count is at least 1 here, so the preload waits for
                // the cap branch.
                if (loadedSplashCount == SQAdManager.adConfig.preloadTime && !hasPreload) {
                    hasPreload = true
                    activity.lifecycleScope.launch { mInterstitialFullDelegate.request(activity,true) }
                    if(SQAdManager.adConfig.reward.poolMax > 0){
                        activity.lifecycleScope.launch { mRewardVideoDelegate.request(activity,true) }
                    }
                    if(SQAdManager.adConfig.full.poolMax > 0){
                        activity.lifecycleScope.launch { mFullAdDelegate.request(activity,true) }
                    }
                }

            } else {
                // Below the cap, the retry already scheduled by the failure callback carries on,
                // so nothing is finished here.
                if (SQAdManager.isShowBlackAd || loadedSplashCount >= SQAdManager.adConfig.splash.coldSplashAdMax) {
                    onSplashAdFinished?.invoke()
                }
            }
        }

    }

    /**
     * Makes one attempt at the re-splash position; a load failure, render failure, close or null
     * result clears the re-splash flag where the callback does so and invokes onSplashAdFinished.
     */
    fun showSplashAd(
        activity: FragmentActivity,
        adContainer: ViewGroup,
        onShow: () -> Unit = {},
        onSplashAdFinished: (() -> Unit)?
    ) {
        LogUtil.d(TAG, "showSplashAd2 when hot launch")

        // Set by show, render failure and load failure; if it is still false at the 6-second
        // check, the five-argument overload is called, and that overload applies the cold-launch
        // cap.
        var isShowSucceed = false
        activity.lifecycleScope.launch(Dispatchers.Main) {
            val ad = load(activity, object : SplashAdListener {
                override fun onSplashLoadSuccess() { }

                override fun onSplashRenderSuccess(ad: CSJSplashAd) { }

                override fun onSplashRenderFail(ad: CSJSplashAd?,error: CSJAdError?) {

                    waitingShow = false
                    LogUtil.e(TAG, "showSplashAd2 show failed $error")
                    LogUtil.e("xcy-adEvent-reSplash-skipAdShowFail")
                    ReSplashHelper.setReSplash(false)
                    isShowSucceed = true
                    onSplashAdFinished?.invoke()
                }

                override fun onSplashLoadFail(error: CSJAdError?) {
                    LogUtil.e(TAG, "showSplashAd2 load failed $error") //拉取失败
                    LogUtil.e("xcy-adEvent-reSplash-skipAdLoadFail")
                    ReSplashHelper.setReSplash(false)
                    isShowSucceed = true
                    onSplashAdFinished?.invoke()
                }

                // A close does not set isShowSucceed; a show callback has normally set it before
                // this point.
                override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
                    //点击跳过
                    LogUtil.d(TAG, "showSplashAd2 skip")
                    LogUtil.e("xcy-adEvent-reSplash-skip")
                    ReSplashHelper.setReSplash(false)
                    onSplashAdFinished?.invoke()
                }

                override fun onSplashAdShow(ad: CSJSplashAd) {
                    waitingShow = false
                    LogUtil.e("xcy-adEvent-reSplash-onShow")
                    onShow()
                    //开屏成功展示
                    if (!isShowSucceed) {
                        isShowSucceed = true
                    }
                }

                override fun onSplashAdClick(ad: CSJSplashAd) {
                }
            }, AdReportUtil.AD_POS_RE_SPLASH)
            LogUtil.i(TAG, "showSplashAd2 ad is null?${ad == null}")
            if (ad != null) {
                mSplashAdList.add(ad)
                // The view is attached after 300 ms on the main looper, and the 6000 ms check
                // counts from the same moment.
                mHandler.postDelayed({
                    adContainer.removeAllViews()
                    ad.showSplashView(adContainer)
                }, 300)
                mHandler.postDelayed({
                    if (!isShowSucceed) {
//                        热启动二开屏超时了，重新展示开屏
                        showSplashAd(activity, adContainer, onShow, onSplashAdFinished, 4)
                    }
                }, 6000)

            } else {
                onSplashAdFinished?.invoke()
            }
        }

    }
}
