/*
 * Keeps a process-wide pool of preloaded reward-video ads from TTAdSdk and shows them from a
 * FragmentActivity. The public showRewardAd turns SDK listener events into three plain callbacks.
 * The private overload then calls load inside the activity's lifecycleScope. load takes the pool
 * head or requests a fresh ad, removes it, binds the listener and may start a background refill.
 * request caps concurrent SDK loads with a counter and turns the SDK callback into a suspend
 * result; since queue and counter live in the companion object, every instance shares one pool and
 * one limit.
 */
package com.jallenia.ad.delegate

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.jallenia.ad.SQAdManager
import com.jallenia.ad.listener.RewardedAdListener
import com.jallenia.ad.net.AdVideoEntity
import com.jallenia.ad.util.AdReportUtil
import com.jallenia.ad.util.AdUtil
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

class DelegateRewardVideo {
    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * 提供拉取广告并开始预加载的操作
     */
    suspend fun load(
        activity: FragmentActivity,
        listener: RewardedAdListener? = null
    ) = withContext(Dispatchers.Default) {
        LogUtil.e("xcy-poolCount-video:" + sQueue.size)
        // Peek rather than poll, because tryPopAndPreloadNext does the removal for both branches.
        val entity = sQueue.peek()
        if (entity == null) {
            // An empty pool means a normal request reporting to the caller's listener; a null
            // result, from an error or the limit, is returned with nothing removed.
            val adEntity = request(activity, false, listener)
            adEntity?.let {
                tryPopAndPreloadNext(activity, it, listener)
            }
            adEntity
        } else {
            LogUtil.e("xcy-adRequest-video")
            tryPopAndPreloadNext(activity,entity, listener)
            listener?.onAdPeekFromPool()
            entity
        }
    }

    private suspend fun tryPopAndPreloadNext(
        activity: FragmentActivity,
        entity:AdVideoEntity,
        listener: RewardedAdListener?
    ) {
        // Removes the queue head, which is the entity the caller just peeked or got back from
        // request.
        sQueue.poll()
        // Only ads handed to a caller with a listener get bound; refill requests pass no listener,
        // so pooled ads are bound when taken out.
        listener?.let { reportableBind(entity,it) }
        // Preloading only happens while the pool is below poolMax. With poolMax 1, taking the only
        // ad triggers one refill request. It runs on its own, without the caller's listener, so the
        // ad is handed out at once and a refill failure is not the caller's.
        if (sQueue.size < poolMax) {
            activity.lifecycleScope.launch(Dispatchers.IO) { request(activity, true) }
        }
    }

    private fun reportableBind(entity:AdVideoEntity, listener: RewardedAdListener){
        // Delegation forwards every callback to the caller's listener unchanged, overriding only
        // onAdShow to report revenue first.
        entity.gmRewardAd.setRewardAdInteractionListener(object : RewardedAdListener by listener{
            override fun onAdShow() {
                entity.gmRewardAd.mediationManager.showEcpm?.let { ecpm->
                    LogUtil.e("xcy-currentVideoCpm:$ecpm")
                    // The eCPM string is truncated to a whole number, e.g. "35.8" becomes 35; a missing or
                    // non-numeric one counts as 0.
                    val currentCpm:Int = ecpm.ecpm?.toFloatOrNull()?.toInt() ?: 0
                    // Today's figure is the stored totalCpm plus this show, e.g. stored 120 and
                    // current 35 gives 155.
                    val todayCpm = MMKVUtil.get("totalCpm",0) as Int + currentCpm
                    AdReportUtil.reportAdData(ecpm.sdkName.toString(),AdReportUtil.AD_POS_VIDEO,currentCpm,todayCpm)
                    AdReportUtil.reportLoadData(entity.requestId,2,"0",ecpm.sdkName.toString(),AdReportUtil.AD_POS_VIDEO,currentCpm)
                }
                // Forwarded even when showEcpm is null, so the caller hears of the show either
                // way.
                listener.onAdShow()
            }
        })
    }

    /**
     * Getters, so each read sees the current SQAdManager config.
     */
    val poolMax get() = SQAdManager.adConfig.reward.poolMax
    val reqMax get() = SQAdManager.adConfig.reward.reqMax

    /**
     * 提供拉取广告的操作，广告入场前先过正在拉取数量的限制，通过限制后如场情况的不同执行
     */
    suspend fun request(
        activity: FragmentActivity,
        isPreload: Boolean,
        listener: RewardedAdListener? = null
    ): AdVideoEntity? {
        // With reqMax 2 and two loads pending, a third call gets onRequestExceedLimit(2) and null
        // without touching the pool.
        if (sReqCnt.get() >= reqMax) {
            listener?.onRequestExceedLimit(reqMax)
            return null
        }
        if (isPreload) LogUtil.e("xcy-adRequest-videoPreload") else LogUtil.e("xcy-adRequest-video")
        // A non-empty pool is served from its head with no SDK call, so preload requests add
        // nothing once an ad is queued.
        return if (sQueue.size > 0) {
            sQueue.peek()
        } else {
            // Incremented before the suspend and decremented after it resumes, so it counts loads
            // still awaiting an SDK callback.
            val reqCount = sReqCnt.incrementAndGet()
            listener?.onBeforeAdRequest(reqCount)
            val requestId = UUID.randomUUID().toString()
            // Suspends until the SDK calls back; the error path resumes with null and the load
            // path with the ad.
            val ad = suspendCoroutine<TTRewardVideoAd?> { cont ->
                TTAdSdk.getAdManager().createAdNative(activity)
                    .loadRewardVideoAd(AdUtil.getAdSlotRewardVideo(),
                        object : TTAdNative.RewardVideoAdListener {
                            override fun onError(code: Int, msg: String) {
                                listener?.onError(code, msg)
                                // Failures are reported with the SDK error code and priced at 0.
                                AdReportUtil.reportLoadData(requestId,-1,code.toString(),"-1",AdReportUtil.AD_POS_VIDEO,0)
                                cont.resume(null)
                            }

                            override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd) {
                                LogUtil.i(TAG, "onRewardVideoAdLoad")
                                listener?.onRewardVideoAdLoad()
                                // Without a best eCPM from the SDK, no load report is sent for
                                // this ad.
                                ttRewardVideoAd.mediationManager.bestEcpm?.let { ecpm ->
                                    AdReportUtil.reportLoadData(requestId,1,"0",ecpm.sdkName?:"",AdReportUtil.AD_POS_VIDEO,ecpm.ecpm?.toFloatOrNull()?.toInt()?:0)
                                }
                                cont.resume(ttRewardVideoAd)
                            }

                            // Cache callbacks don't resume the coroutine; the ad is handed over
                            // once loaded.
                            override fun onRewardVideoCached() {}

                            override fun onRewardVideoCached(ad: TTRewardVideoAd) {
                                LogUtil.d(TAG, "onRewardVideoCached")
                            }
                        })
            }
            LogUtil.i(TAG, "request response null?" + (ad == null))
            if (ad != null) {
                // Failed loads add nothing, so the pool holds only loaded ads.
                sQueue.offer(AdVideoEntity(requestId, ad))
            }
            sReqCnt.decrementAndGet()
            // Returns the head, not necessarily the new ad, if a concurrent request queued one
            // first; null when the load failed and the pool is empty.
            sQueue.peek()
        }
    }

    /** 存储Reward视频广告数据的缓存池 */
    companion object {
        private const val TAG = "SQAd.reward"
        private var lastVideoRequestTime: Long = SQAdManager.appAttachTime

        /**
         * Pending SDK loads across all instances, compared against reqMax.
         */
        private val sReqCnt = AtomicInteger(0)
        /**
         * Thread-safe queue because load, refills and the show path run on different dispatchers.
         */
        private val sQueue = ConcurrentLinkedQueue<AdVideoEntity>()
    }

    fun showRewardAd(
        activity: FragmentActivity,
        onShow: () -> Unit = {},
        inValid: () -> Unit = {},
        onReward: () -> Unit = {},
    ) {
        LogUtil.i(TAG, "showRewardAd")
        // Set by onRewardArrived and read at close to choose between onReward and inValid.
        var isVerify = false
        showRewardAd(activity, object : RewardedAdListener {
            override fun onBeforeAdRequest(reqCount: Int) {
                super.onBeforeAdRequest(reqCount)
            }

            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String?,
                errorCode: Int,
                errorMsg: String?
            ) {
            }

            override fun onRewardVideoAdLoad() {
                super.onRewardVideoAdLoad()
            }

            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {}

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {

            }

            override fun onRewardVideoCached() {

            }

            override fun onAdShow() {
                LogUtil.e("xcy-adEvent-video-onShow")
                onShow.invoke()
            }

            override fun onAdVideoBarClick() {

            }

            // The reward callback fires only at close, on the UI thread.
            override fun onAdClose() {
                LogUtil.e("xcy-adEvent-video-close")
                LogUtil.i(TAG, "showRewardAd -> onRewardedAdClosed isVerify=" + isVerify)
                if (isVerify) {
                    activity.runOnUiThread { onReward.invoke() }
                } else {
                    activity.runOnUiThread { inValid.invoke() }
                }
            }

            // Playback errors end in inValid with a toast, whatever isVerify holds.
            override fun onVideoError() {
                LogUtil.e("xcy-adEvent-video-invalid")
                LogUtil.e(TAG, "showRewardAd -> onRewardedAdShowFail")
                Checks.showToast("广告加载失败，请重试~")
                activity.runOnUiThread { inValid.invoke() }
            }

            override fun onSkippedVideo() {}

            override fun onRewardArrived(
                isRewardValid: Boolean,
                rewardType: Int,
                extraInfo: Bundle?
            ) {
                LogUtil.e("xcy-adEvent-video-reward")
                // Set without checking isRewardValid, so any arrival counts at close.
                isVerify = true
            }

            // Load errors and not-ready ads from the private overload arrive here, so they also
            // end in inValid.
            override fun onManuVerify() {
                LogUtil.e("xcy-adEvent-video-manuReward")
                LogUtil.i(TAG, "showRewardAd -> onManuVerify")
                activity.runOnUiThread { inValid.invoke() }
            }

        })
    }

    private fun showRewardAd(
        activity: FragmentActivity,
        listener: RewardedAdListener
    ) {
        // Records the latest show attempt in the shared companion field.
        lastVideoRequestTime = SystemClock.uptimeMillis()
        LogUtil.i(TAG, "showRewardAd loading")
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // Adds toasts for loading and the request limit, forwarding everything else unchanged.
            val beforePoolListener = object : RewardedAdListener by listener {
                override fun onBeforeAdRequest(reqCount: Int) {
                    LogUtil.d(TAG, "showRewardAd => onBeforeAdRequest")
                    Checks.showToast("加载中，请稍后~")
                    listener.onBeforeAdRequest(reqCount)
                }

                override fun onRequestExceedLimit(reqMax: Int) {
                    LogUtil.i(TAG, "showRewardAd => onRequestExceedLimit")
                    Checks.showToast("加载中，无需重复点击~")
                    listener.onRequestExceedLimit(reqMax)
                }

                // Errors become onManuVerify, so the public overload reports them through inValid.
                override fun onError(code: Int, msg: String?) {
                    Checks.showToast("广告加载失败，请重试~")
                    listener.onManuVerify()
                }
            }
            val ad = load(activity, beforePoolListener)
            LogUtil.i(TAG, "showRewardAd ad==null? ${ad == null}")
            if (ad != null) {
                // The show runs 200 ms after load returns, and isReady is checked at that moment.
                mHandler.postDelayed({
                    activity.runOnUiThread {
                        LogUtil.i(
                            TAG,
                            "showRewardAd showing? " + ad.gmRewardAd.mediationManager.isReady
                        )
                        if (ad.gmRewardAd.mediationManager.isReady) {
                            ad.gmRewardAd.showRewardVideoAd(activity)
                        } else {
                            Checks.showToast("广告加载失败，请重试~")
                            listener.onManuVerify()
                        }
                    }
                }, 200)
            } else {
                // Error loads already reached onManuVerify through the wrapped listener; here only
                // a toast is shown.
                Checks.showToast("广告加载失败，请重试~")
            }
        }
    }
}
