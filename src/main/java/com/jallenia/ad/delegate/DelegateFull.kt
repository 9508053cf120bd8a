/*
 * Loads Pangle full-screen video ads into a process-wide queue and shows them. The queue and the
 * in-flight request counter live in the companion, so every instance shares them. load takes the
 * queue head or, if the queue is empty, requests one ad and waits for it. tryPopAndPreloadNext
 * then removes that ad, wraps its interaction listener so a show gets reported, and starts a
 * background refill. The public showFullAd runs load and shows the returned ad only when the SDK
 * reports it ready.
 */
package com.jallenia.ad.delegate

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.jallenia.ad.SQAdManager
import com.jallenia.ad.listener.InterstitialFullAdListener
import com.jallenia.ad.net.AdInsertEntity
import com.jallenia.ad.util.AdReportUtil
import com.jallenia.ad.util.AdUtil
import com.jallenia.ad.util.AdaptUtil
import com.jallenia.ad.util.LogUtil
import com.jallenia.ad.util.MMKVUtil
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Checks
import kotlinx.coroutines.Dispatchers

/**
 * Pangle 全屏视频广告：请求、缓存池与展示
 */
class DelegateFull {

    /**
     * These limits and the ad slot are read from SQAdManager.adConfig once, when the companion is
     * first initialized, so later changes to that config are not picked up.
     */
    companion object {
        private const val TAG = "SQAd.full"
        /**
         * Counts requests that are still waiting on the SDK, and is compared against reqMax before
         * each new request.
         */
        private val sReqCnt = AtomicInteger(0)
        /**
         * Holds loaded ads that are waiting to be shown; the head is the next one handed out.
         */
        private val sQueue = ConcurrentLinkedQueue<AdInsertEntity>()

        private val poolMax: Int = SQAdManager.adConfig.full.poolMax
        private val reqMax: Int = SQAdManager.adConfig.full.reqMax
        private val adUnitId: String = SQAdManager.adConfig.full.id
        private val adSlot = AdUtil.getAdSlotInterstitialFull()
    }

    /**
     * 在回调到业务之前，给底层 listener 注入一次曝光上报
     */
    private fun reportableBind(entity: AdInsertEntity, listener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener) {
        // The wrapper forwards every callback to listener through delegation except onAdShow,
        // which sends the reports first and then forwards.
        entity.gmInterstitialFullAd.setFullScreenVideoAdInteractionListener(object :
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener by listener {
            override fun onAdShow() {
                //穿山甲上报
                val showEcpm = entity.gmInterstitialFullAd.mediationManager.showEcpm
                // If showEcpm is null, no report is sent, but listener.onAdShow is still called.
                showEcpm?.let {
                    LogUtil.e("xcy-currentFullCpm:$it")
                    // The ecpm is truncated to a whole number, for example 123.7 becomes 123. A missing or
                    // non-numeric one counts as 0.
                    val fullCpm = it.ecpm?.toFloatOrNull()?.toInt() ?: 0
                    // The stored running total is added to this ad's value, for example 500 plus
                    // 123 gives 623; the sum is only passed to the report here.
                    val totalCpm = MMKVUtil.get("totalCpm", 0) as Int
                    val currentTotalCpm = totalCpm + fullCpm
                    AdReportUtil.reportAdData(
                        adNetworkPlatformId = it.sdkName.toString(),
                        adPosition = AdReportUtil.AD_POS_FULL,
                        cpm = fullCpm,
                        totalCpm = currentTotalCpm
                    )

                    //服务端上报
                    AdReportUtil.reportLoadData(
                        requestId = entity.requestId,
                        eventType = 2,
                        errorCode = "0",
                        adNetworkPlatformId = it.sdkName.toString(),
                        adPosition = AdReportUtil.AD_POS_FULL,
                        cpm = fullCpm
                    )
                }
                listener.onAdShow()
            }
        })
    }

    /**
     * 从池中弹出当前广告，并在池未满时预取下一条
     */
    private suspend fun tryPopAndPreloadNext(activity: FragmentActivity, entity: AdInsertEntity, listener: InterstitialFullAdListener?) {
        // poll removes the current head whatever entity was passed in; callers pass the head they
        // just peeked or received from request.
        sQueue.poll()
        // Without a listener, no show reporting is attached to the ad.
        listener?.let { reportableBind(entity, AdaptUtil.adapt(listener)) }
        // A refill is only attempted while the pool is below poolMax. It runs on its own, without
        // the caller's listener, so the ad is handed out at once and the caller hears nothing of it.
        if (sQueue.size < poolMax) {
            activity.lifecycleScope.launch(Dispatchers.IO) { request(activity, true) }
        }
    }

    /**
     * 取出一条广告：池中有则直接使用，否则请求一条
     */
    suspend fun load(activity: FragmentActivity, listener: InterstitialFullAdListener? = null): AdInsertEntity? =
        withContext(Dispatchers.Default) {
            LogUtil.e("xcy-poolCount-full:${sQueue.size}")
            // peek rather than poll, so that removal happens in one place, tryPopAndPreloadNext.
            var entity: AdInsertEntity? = sQueue.peek()
            if (entity != null) {
                LogUtil.e("xcy-adRequest-full")
                tryPopAndPreloadNext(activity, entity, listener)
                // Called only on the pool path, after the ad has been removed and its listener
                // bound.
                listener?.onAdPeekFromPool()
            } else {
                // With an empty pool the caller waits for a fresh load. A null result means the
                // limit was hit or the load failed, and nothing is removed.
                entity = request(activity, false, listener)
                entity?.let {
                    tryPopAndPreloadNext(activity, it, listener)
                }
            }
            entity
        }

    /**
     * 请求广告（自动维护同时请求数与队列大小）
     */
    suspend fun request(activity: FragmentActivity, isPreload: Boolean, listener: InterstitialFullAdListener? = null): AdInsertEntity? {
        // For example, with reqMax 2 and two requests in flight, this returns null after
        // onRequestExceedLimit. The check and the increment below are separate steps.
        if (sReqCnt.get() >= reqMax) {
            listener?.onRequestExceedLimit(reqMax)
            return null
        }

        if (isPreload) {
            LogUtil.e("xcy-adRequest-fullPreload")
        } else {
            LogUtil.e("xcy-adRequest-full")
        }

        // An ad already in the pool is returned without a new request; for a preload this makes
        // the refill do nothing.
        if (sQueue.size > 0) {
            listener?.onInterstitialFullAdLoad()
            return sQueue.peek()
        }

        // Incremented before the SDK call and decremented only after the callback resumes, on both
        // success and failure.
        val reqCount = sReqCnt.incrementAndGet()
        listener?.onBeforeAdRequest(reqCount)
        val requestId = UUID.randomUUID().toString()
        // Suspends until onError or onFullScreenVideoAdLoad resumes it; the cached callbacks never
        // resume it.
        val response = suspendCoroutine<TTFullScreenVideoAd?> { cont ->
            TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    // Background preloads keep load failures away from the caller, but still send
                    // the failure report.
                    if (!isPreload) {
                        listener?.onInterstitialFullLoadFail(code, message.toString())
                    }
                    // 服务端上报（加载失败）
                    AdReportUtil.reportLoadData(
                        requestId = requestId,
                        eventType = -1,
                        errorCode = code.toString(),
                        adNetworkPlatformId = "-1",
                        adPosition = AdReportUtil.AD_POS_FULL,
                        cpm = 0
                    )
                    cont.resume(null)
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    LogUtil.i(TAG, "onInterstitialLoad")
                    listener?.onInterstitialFullAdLoad()
                    LogUtil.e("xcy-prepareFullCpm:${ad?.mediationManager?.bestEcpm}")

                    // 服务端上报（加载成功）
                    ad?.mediationManager?.bestEcpm?.let { bestEcpm ->
                        val ecpmRaw = bestEcpm.ecpm
                        // Non-numeric or missing values become 0f, and toInt truncates, so "45.9"
                        // is reported as 45.
                        val cpmValue = ecpmRaw?.toFloatOrNull() ?: 0f
                        AdReportUtil.reportLoadData(
                            requestId = requestId,
                            eventType = 1,
                            errorCode = "0",
                            adNetworkPlatformId = bestEcpm.sdkName ?: "",
                            adPosition = AdReportUtil.AD_POS_FULL,
                            cpm = cpmValue.toInt()
                        )
                    }

                    cont.resume(ad)
                }

                override fun onFullScreenVideoCached() {

                }

                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                    listener?.onInterstitialFullCached()
                }

            })
        }
        LogUtil.i(TAG, "request response null?${response == null}")
        // A null ad is not queued. The returned head can be an ad queued by another request.
        response?.let { sQueue.offer(AdInsertEntity(requestId, it)) }
        sReqCnt.decrementAndGet()
        return sQueue.peek()
    }



    /**
     * 展示全屏视频广告
     * @param activity 当前Activity实例，通常传入当前页面的FragmentActivity对象
     * @param onLoaded 广告加载完成后的回调函数，默认为空实现
     * @param onShow 广告开始展示时的回调函数，默认为空实现
     * @param onClose 广告关闭时的回调函数，默认为空实现
     * @return Unit 无返回值
     */
    fun showFullAd(
        activity: FragmentActivity,
        onLoaded: () -> Unit = {},
        onShow: () -> Unit = {},
        onClose: () -> Unit = {}
    ) {
        LogUtil.i(TAG, "showInterstitialAd")
        // Adapts the lambdas to the listener. Both a load failure and a show failure end in
        // onClose, so on those paths the caller gets a close signal.
        showFullAd(activity, object : InterstitialFullAdListener {
            override fun onInterstitialFullAdLoad() {
                LogUtil.e(TAG, "showInterstitialAd -> onInterstitialFullAdLoad")
                onLoaded()
            }

            override fun onInterstitialFullClosed() {
                LogUtil.i(TAG, "showInterstitialAd -> onInterstitialFullClosed")
                LogUtil.e("xcy-adEvent-full-close")
                onClose()
            }

            override fun onInterstitialFullShow() {
                LogUtil.i(TAG, "showInterstitialAd -> onInterstitialFullShow")
                onShow()
            }

            override fun onInterstitialFullLoadFail(code: Int, msg: String) {
                onClose()
            }

            override fun onInterstitialFullShowFail(adError: Any) {
                LogUtil.e(TAG, "showInterstitialAd -> onInterstitialShowFail: $adError")
                Checks.showToast("广告加载失败，请重试~")
                onClose()
            }

        })
    }

    /**
     * 展示插屏广告
     * 
     * 在FragmentActivity生命周期中显示插屏广告，自动处理广告加载、显示和关闭回调
     * 
     * @param activity 当前Activity实例，通常传入当前页面的FragmentActivity对象
     * @param listener 广告监听器，用于处理广告加载、显示、关闭等事件的回调
     *                默认为空实现，不执行任何操作
     * @return Unit 无返回值
     */
    private fun showFullAd(
        activity: FragmentActivity,
        listener: InterstitialFullAdListener = object : InterstitialFullAdListener {}
    ){
        // load switches to Dispatchers.Default itself; the coroutine is tied to the activity's
        // lifecycle.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val ad = load(activity, listener)
            LogUtil.i(TAG, "showRewardAd ad==null?${ad == null}")
            // A null ad ends here; any failure or limit callback was already sent from request.
            ad?.let {
                LogUtil.i(TAG, "showRewardAd ad.isReady?${it.gmInterstitialFullAd.mediationManager.isReady}")
                // An ad that is not ready is treated as closed, and it has already been taken out
                // of the pool.
                if (it.gmInterstitialFullAd.mediationManager.isReady) {
                    it.gmInterstitialFullAd.showFullScreenVideoAd(activity)
                } else {
                    listener.onInterstitialFullClosed()
                }
            }
        }
    }
}
