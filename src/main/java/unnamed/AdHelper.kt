/*
 * Brings up the ad SDK, analytics and device identifier in a fixed order, and offers one-line ad
 * calls for screens. `start` waits for a network connection by polling on a `Timer`, then
 * `startInit` fires the remote ad-switch request on an IO coroutine and polls every 100 ms until
 * `ready` is set. `checkConsent` then either runs `runInitSequence` or asks the listener to show
 * the privacy prompt. Every continuation is posted to `mainHandler`, so the init steps and
 * listener callbacks run on the main thread. `release` cancels those posts and both timers.
 */
package unnamed

import com.jallenia.ad.util.LogUtil
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.jallenia.ad.SQAdBridge
import com.jallenia.ad.SQAdManager
import com.jallenia.ad.util.MMKVUtil
import com.jallenia.startover_lib.net.failedAndError
import com.jallenia.startover_lib.net.success
import com.jallenia.startover_lib.repository.ReportRepository
import com.didichuxing.doraemonkit.util.NetworkUtils
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

class AdHelper {
    private val logTag = "AdHelperTag"
    /**
     * Written by the config coroutine through `setReady` and read on the `adTimer` thread, so it
     * is volatile to make that write visible to the poll.
     */
    @Volatile
    private var ready = false
    private var networkTimer: Timer? = null
    private var adTimer: Timer? = null
    /**
     * Cleared by `start` and set by `loadAppConfig`, so each `start` issues at most one ad-switch
     * request.
     */
    private var appConfigRequested = false
    /**
     * The main-looper handler that every timer and consent step posts its next step to, moving
     * work off the `Timer` threads.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    fun isReady() = ready
    fun setReady(ready: Boolean) {
        this.ready = ready
    }
    fun release() {
        mainHandler.removeCallbacksAndMessages(null)
        networkTimer?.cancel()
        adTimer?.cancel()
    }
    /**
     * Runs the same three init steps as `runInitSequence` at once, with no network wait, config
     * request or consent check.
     */
    fun init(app: Application, accessPem: String, adListener: AdListener) {
        initSdk(app,adListener)
        initUmeng(app,adListener)
        initOaid(app,accessPem)
        adListener.onInitFinished()
    }
    fun start(
        app: Application, accessAppPem: String, adListener: AdListener) {
        // Both flags are reset so this run makes a fresh config request and waits for its own
        // result rather than a previous one.
        appConfigRequested = false
        ready = false
        var isConnected = NetworkUtils.isConnected()
        if (!isConnected) {
            // Poll every 100 ms until the network comes up
            networkTimer = Timer()
            val task = object : TimerTask() {
                override fun run() {
                    // Reuses the captured `isConnected` so each 100 ms tick rechecks connectivity.
                    isConnected = NetworkUtils.isConnected()
                    if (isConnected) {
                        // `cancel()` stops this task and `networkTimer?.cancel()` ends the timer
                        // thread, so `startInit` is posted exactly once.
                        cancel()
                        networkTimer?.cancel()
                        mainHandler.postDelayed({
                            startInit(app, accessAppPem, adListener)
                        }, 0)
                    }
                }
            }
            networkTimer?.schedule(task, 0, 100)
        } else {
            mainHandler.postDelayed({
                startInit(app, accessAppPem, adListener)
            }, 0)
        }
    }
    private fun startInit(app: Application, accessPem: String, adListener: AdListener) {
        // The request runs asynchronously, and the poll below is what waits for it. Both its
        // success and failure branches call `setReady(true)`, so the poll ends either way.
        loadAppConfig()
        // Poll every 100 ms until the app config request has finished
        adTimer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                if (!isReady()) {
                    return
                }
                cancel()
                adTimer?.cancel()
                mainHandler.postDelayed({
                    checkConsent(app, accessPem, adListener)
                }, 0)
            }
        }
        adTimer?.schedule(task, 0, 100)
    }
    private fun checkConsent(app: Application, access: String, adListener: AdListener) {
        // Example: if the agreement is not accepted and `isCompliant` is "0" (the default, and
        // also what a failed config request stores), init still runs. Only a stored "1" routes to
        // `showPrivacy` and skips init here.
        val isAgree = AppConfigManager.config.isAgreementAccepted()
        // The value is compared as the string "1" because `loadAppConfig` saves it through a
        // string template.
        val isCompliant = MMKVUtil.get("isCompliant","0")
        if (isAgree) {
            LogUtil.d(logTag,"isAgree:true")
            mainHandler.postDelayed({
                runInitSequence(app, access, adListener)
            }, 0)
        } else {
            LogUtil.d(logTag,"isAgree:false")
            if(isCompliant != "1"){
                LogUtil.d(logTag,"**外，初始化")
                mainHandler.postDelayed({
                    runInitSequence(app, access, adListener)
                }, 0)
            }else{
                LogUtil.d(logTag,"**内，showYinSi")
                adListener.showPrivacy()
            }
        }
    }
    private fun loadAppConfig() {
        if (appConfigRequested) return
        appConfigRequested = true
        // Each response field is stored in MMKV as a string, which `checkConsent` and `initOaid`
        // later read back.
        GlobalScope.launch(Dispatchers.IO) {
            val params = HashMap<String, Any>()
            params["oaid"] = AppSettings.getOaid()
            params["businessId"] = AppSettings.getBusinessId()
            ReportRepository.getAdSwitchV4(params).success {
                MMKVUtil.save("businessId","${it.businessId}")
                MMKVUtil.save("blackType","${it.blackType}")
                MMKVUtil.save("isBlack","${it.isBlack}")
                MMKVUtil.save("compliantAdInit","${it.compliantAdInit}")
                MMKVUtil.save("isCompliant","${it.isCompliant}")
                setReady(true)
            }.failedAndError {
                // On failure these fixed values are written, including `isCompliant` "0", which
                // lets `checkConsent` initialize without agreement.
                MMKVUtil.save("businessId","")
                MMKVUtil.save("blackType","0")
                MMKVUtil.save("isBlack","0")
                MMKVUtil.save("compliantAdInit","1")
                MMKVUtil.save("isCompliant","0")
                setReady(true)
            }
        }
    }
    private fun runInitSequence(app: Application, accessPem: String, adListener: AdListener) {
        // `initSdk` comes first because it also calls `AppSettings.initSettings`. `onInitFinished`
        // is called only after `initOaid` returns.
        initSdk(app, adListener)
        initUmeng(app, adListener)
        initOaid(app, accessPem)
        adListener.onInitFinished()
    }
    private fun initUmeng(app: Application, adListener: AdListener) {
        LogUtil.d(logTag,"初始化um")
        UmengHelper.init(app)
        adListener.onUmengReady()
    }
    private fun initSdk(app: Application, adListener: AdListener) {
        // The ad config is built from `AppConfigManager` before `SQAdManager.init`. The listener
        // hears `onSdkReady` before `AppSettings.initSettings` runs.
        val sqAdConfig = AppConfigManager.config.createAdConfig(app)
        SQAdManager.init(app, sqAdConfig)
        adListener.onSdkReady()
        AppSettings.initSettings()
    }
    private fun initOaid(app: Application, accessAppPem: String) {
        // A stored OAID from an earlier fetch is reported directly, and that branch makes no
        // black-id request.
        val oaid = MMKVUtil.get("appOaid","") as String
        // Read before the fetch, so it holds whatever `loadAppConfig` saved, which is "" after a
        // failed request.
        val businessId = MMKVUtil.get("businessId","") as String
        if(!TextUtils.isEmpty(oaid)){
            LogUtil.d(logTag,"存在oaid:上报")
            SQAdManager.onOAIDReady(oaid)
        }else{
            LogUtil.d(logTag,"不存在oaid:开始获取")
            OaidHelper { deviceId: String? ->
                if (deviceId != null) {
                    LogUtil.d("xcy-oaid:$deviceId")
                    // Only a non-empty id is saved, reported and sent. A null or empty result
                    // leaves `appOaid` empty, so the next run fetches again.
                    if(!TextUtils.isEmpty(deviceId)){
                        MMKVUtil.save("appOaid",deviceId)
                        SQAdManager.onOAIDReady(deviceId)
                        val params = HashMap<String, Any>()
                        params["oaid"] = deviceId
                        params["businessId"] = businessId

                        // `as?` with an "" fallback means a missing or non-String stored value is
                        // treated as empty. Empty values are left out of the request rather than
                        // sent blank.
                        var blackType = MMKVUtil.get("blackType","") as? String? ?: ""
                        var isBlack = MMKVUtil.get("isBlack","") as? String? ?: ""
                        if(blackType.isNotEmpty()){
                            params["blackType"] = blackType
                        }
                        if(isBlack.isNotEmpty()){
                            params["isBlack"] = isBlack
                        }
                        loadBlackId(app,params)
                    }
                }
            }.getDeviceIds(app, accessAppPem)
        }
    }
    /**
     * Both outcomes rebuild the ad config and push it through `updateAdConfig`. On success,
     * `isBlack` is saved before the rebuild.
     */
    private fun loadBlackId(app: Application, params: HashMap<String, Any>) {
        GlobalScope.launch(Dispatchers.IO) {
            LogUtil.d(logTag,"获取BlackId")
            ReportRepository.getBlackId(params).success {
                MMKVUtil.save("isBlack","${it.isBlack}")
                LogUtil.d(logTag,"获取BlackId成功：${Gson().toJson(it)}")
                val sqAdConfig = AppConfigManager.config.createAdConfig(app)
                SQAdManager.updateAdConfig(sqAdConfig)
            }.failedAndError {
                LogUtil.d(logTag,"获取BlackId失败")
                val sqAdConfig = AppConfigManager.config.createAdConfig(app)
                SQAdManager.updateAdConfig(sqAdConfig)
            }
        }
    }

    /**
     * The tool screens' ad calls: each runs one of the ad module's flows through a [SQAdBridge] of
     * the screen, with nothing to do on show or close.
     */
    companion object {
        fun showInterstitial(activity: FragmentActivity) {
            SQAdBridge(activity).startInterstitial(activity, onShow = {}, onClose = {})
        }

        fun showFullScreen(activity: FragmentActivity) {
            SQAdBridge(activity).startFull(activity, onLoaded = {}, onShow = {}, onClose = {})
        }

        /** A reward video; [onReward] runs once it has rewarded. */
        fun showRewardAd(activity: FragmentActivity, onReward: () -> Unit = {}, onInvalid: () -> Unit = {}) {
            SQAdBridge(activity).startRewardVideo(activity, onShow = {}, inValid = onInvalid, onReward = onReward, isPreload = false)
        }

        /** A feed (banner) ad rendered into [adContainer]. */
        fun loadBanner(activity: FragmentActivity, adContainer: ViewGroup) {
            SQAdBridge(activity).startFeed(activity, adContainer, null, useCache = false)
        }

        /** A splash ad over the screen's content, taken away when it finishes. */
        fun showSplash(activity: FragmentActivity) {
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            // A new full-size `FrameLayout` is added last to `android.R.id.content`, so it is
            // drawn above the existing views until the finish callback removes it.
            val container = FrameLayout(activity)
            content.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            SQAdBridge(activity).startColdLaunchSplash(activity, container, onShow = {}, onSplashAdFinished = {
                content.removeView(container)
            })
        }
    }
}
