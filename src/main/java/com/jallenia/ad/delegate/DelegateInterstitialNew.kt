/*
 * Loads and shows full-screen interstitial video ads through the ad SDK, keeping loaded ads in a
 * queue held in the companion object and shared by every instance. load takes the queue head if
 * there is one; otherwise it calls request, which suspends until the SDK load callback fires,
 * reports the outcome and queues any ad that loaded. The entity handed out is then polled from the
 * queue and, when a listener exists, given an interaction listener that reports the show. The
 * public showInterstitialAd turns lambdas into a listener, runs load in the activity's lifecycle
 * scope and shows the ad only when its mediation manager reports it ready.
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

class DelegateInterstitialNew {

    companion object {
        private const val TAG = "SQAd.inter-new"
        /**
         * Counts requests currently in flight; request refuses to start another once this reaches
         * reqMax.
         */
        private val sReqCnt = AtomicInteger(0)
        private val sQueue = ConcurrentLinkedQueue<AdInsertEntity>()
        /**
         * These config values are read once, when the companion object is first used, so later
         * config changes are not seen here.
         */
        private val poolMax = SQAdManager.adConfig.interstitial.poolMax
        private val reqMax = SQAdManager.adConfig.interstitial.reqMax
        private val adUnitId =SQAdManager.adConfig.interstitial.id
        private val adSlot = AdUtil.getAdSlotInterstitial()
    }

    /**
     * Polls the queue head, which load has just peeked or received from request, so that entity is
     * handed out only once. Reporting on show is bound only when a listener is given.
     */
    private suspend fun tryPopAndPreloadNext(activity: FragmentActivity, entity: AdInsertEntity, listener: InterstitialFullAdListener?) {
        sQueue.poll()
        if (listener != null) {
            reportableBind(entity, AdaptUtil.adapt(listener))
        }
    }

    suspend fun load(activity: FragmentActivity, listener: InterstitialFullAdListener? = null): AdInsertEntity? =
        withContext(Dispatchers.Default) {
            LogUtil.e("xcy-poolCount-insert:${sQueue.size}")
            // Pool hit: if the queue holds ad A, A is peeked, polled and returned, and the
            // listener gets onAdPeekFromPool. On a miss, request loads a new ad, which is polled
            // the same way.
            sQueue.peek() ?.let { ad ->
                LogUtil.e("xcy-adRequest-insert")
                tryPopAndPreloadNext(activity, ad, listener)
                listener?.onAdPeekFromPool()
                ad
            } ?: request(activity, false, listener) ?.also { ad ->
                tryPopAndPreloadNext(activity, ad, listener)
            }
        }

    suspend fun request(activity: FragmentActivity, isPreload: Boolean, listener: InterstitialFullAdListener? = null): AdInsertEntity? {
        // Example: with reqMax 2 and two loads still pending, a third call returns null and calls
        // onRequestExceedLimit(2).
        if (sReqCnt.get() >= reqMax) {
            listener?.onRequestExceedLimit(reqMax)
            return null
        }
        if (isPreload) {
            LogUtil.e("xcy-adRequest-insertPreload")
        } else {
            LogUtil.e("xcy-adRequest-insert")
        }

        // An ad that is already queued is returned without counting or sending a request, and the
        // listener is told it loaded.
        if (sQueue.size > 0) {
            listener?.onInterstitialFullAdLoad()
            return sQueue.peek()
        }
        // count the request even without a listener, it is decremented below in any case
        val reqCount = sReqCnt.incrementAndGet()
        listener ?.onBeforeAdRequest(reqCount)
        // 上报用的请求唯一标识
        val requestId = UUID.randomUUID().toString()
        // The coroutine resumes once, from either onError with null or the load callback with the
        // ad; the cached callbacks never resume it.
        val ad = suspendCoroutine<TTFullScreenVideoAd?> { cont ->
            TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(
                adSlot,
                object : TTAdNative.FullScreenVideoAdListener {
                    override fun onError(code: Int, message: String?) {
                        // Only non-preload requests pass the load failure to the listener, but the
                        // failure report with status -1 is always sent.
                        if (!isPreload) {
                            listener ?.onInterstitialFullLoadFail(code,message.toString())
                        }
                        //广告请求失败
                        AdReportUtil.reportLoadData(requestId, -1, "$code", "-1", AdReportUtil.AD_POS_INSERT, 0)
                        cont.resume(null)
                    }

                    override fun onFullScreenVideoAdLoad(loadedAd: TTFullScreenVideoAd?) {
                        LogUtil.i(TAG, "onInterstitialLoad")
                        listener?.onInterstitialFullAdLoad()
                        // 广告请求成功，上报
                        loadedAd?.mediationManager?.bestEcpm?.let {
                            // The ecpm string is parsed as a float and truncated, so "12.7" gives
                            // 12; a null or unparseable value gives 0.
                            val cpm = it.ecpm?.toFloatOrNull()?.toInt() ?: 0
                            AdReportUtil.reportLoadData(
                                requestId,
                                1,
                                "0",
                                it.sdkName ?: "",
                                AdReportUtil.AD_POS_INSERT,
                                cpm
                            )
                        }
                        cont.resume(loadedAd)
                    }

                    override fun onFullScreenVideoCached() {

                    }

                    override fun onFullScreenVideoCached(cachedAd: TTFullScreenVideoAd?) {
                        listener?.onInterstitialFullCached()
                    }
                }
            )
        }
        LogUtil.i(TAG, "request response null?${ad == null}")
        // Only a non-null ad is queued. The counter drops after every outcome, and the queue head
        // returned may be this ad, an older queued one, or null after a failure with an empty
        // queue.
        if (ad != null) {
            sQueue.offer(AdInsertEntity(requestId, ad))
        }

        sReqCnt.decrementAndGet()
        return sQueue.peek()
    }


    fun showInterstitialAd(
        activity: FragmentActivity,
        onLoaded: () -> Unit = {},
        onShow: () -> Unit = {},
        onClose: () -> Unit = {}
    ) {
        LogUtil.i(TAG, "showInterstitialAd")
        // Both load failure and show failure call onClose, so the caller is also told when no ad
        // appears.
        showInterstitialAd(activity,
            listener = object : InterstitialFullAdListener {
                override fun onInterstitialFullAdLoad() {
                    LogUtil.e(TAG, "showInterstitialAd -> onInterstitialFullAdLoad")
                    onLoaded()
                }

                override fun onInterstitialFullClosed() {
                    LogUtil.i(TAG, "showInterstitialAd -> onInterstitialFullClosed")
                    LogUtil.e("xcy-adEvent-insert-close")
                    onClose()
                }

                override fun onInterstitialFullShow() {
                    LogUtil.i(TAG, "showInterstitialAd -> onInterstitialFullShow")
                    onShow()
                }

                override fun onInterstitialFullShowFail(adError: Any) {
                    LogUtil.e(TAG, "showInterstitialAd -> onInterstitialShowFail: $adError")
                    Checks.showToast("广告加载失败，请重试~")
                    onClose()
                }

                override fun onInterstitialFullLoadFail(code: Int, msg: String) {
                    onClose()
                }
            })
    }

    private fun showInterstitialAd(activity: FragmentActivity, listener: InterstitialFullAdListener = object :
        InterstitialFullAdListener {}) {
        // A null result shows nothing; an ad that is not ready is treated as closed, which leads
        // to onClose.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val ad = load(activity, listener)
            LogUtil.i(
                TAG,
                "showRewardAd ad==null?${ad == null}"
            )
            ad?.let {
                LogUtil.i(TAG, "showRewardAd ad.isReady?${it.gmInterstitialFullAd.mediationManager.isReady}")
                if (it.gmInterstitialFullAd.mediationManager.isReady) {
                    it.gmInterstitialFullAd.showFullScreenVideoAd(activity)
                } else {
                    listener.onInterstitialFullClosed()
                }
            }
        }
    }

    /**
     * Every interaction callback is delegated to listener; only onAdShow is overridden, so it
     * reports the show cpm before passing the call on.
     */
    private fun reportableBind(entity: AdInsertEntity, listener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener) {


        val ad = entity.gmInterstitialFullAd
        ad.setFullScreenVideoAdInteractionListener(object :
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener by listener {
            override fun onAdShow() {
                // 上报cpm
                ad.mediationManager.showEcpm ?.let {
                    LogUtil.e("xcy-currentInsertCpm:${it}")
                    val cpm = it.ecpm?.toFloatOrNull()?.toInt() ?: 0
                    // The running total is the stored "totalCpm" (0 if absent) plus this cpm: a
                    // stored 30 and a cpm of 12 report 42. It is not written back here.
                    val total = (MMKVUtil.get("totalCpm", 0) as Int) + cpm
                    AdReportUtil.reportAdData(it.sdkName.toString(),AdReportUtil.AD_POS_INSERT,cpm,total)
                    // Status 2 with the entity's requestId ties this show to the load report sent
                    // under the same id.
                    AdReportUtil.reportLoadData(entity.requestId,2,"0",it.sdkName.toString(),AdReportUtil.AD_POS_INSERT,cpm)
                }
                listener.onAdShow()

            }
        })
    }
}
