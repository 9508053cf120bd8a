/*
 * Loads feed ads through the ad SDK, renders them and puts the rendered view into a caller's
 * container, reporting load and show results along the way. renderFeedAd is the entry point: it
 * registers a new request id in the shared showReported map, then calls load, which suspends in
 * request until the SDK callback resumes it. It then attaches SQDislikeCallback and
 * SQNativeAdListener to the ad and calls render. The render listener fills the container on
 * success and reports the first show per request id, while the dislike callback empties and hides
 * the container. A companion queue can hold preloaded ads, and onDestroy, run by the lifecycle the
 * instance observes, destroys each rendered ad and clears the tracking maps.
 */
package com.jallenia.ad.delegate

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.jallenia.ad.SQAdManager
import com.jallenia.ad.listener.FeedAdListener
import com.jallenia.ad.util.AdReportUtil
import com.jallenia.ad.util.AdUtil
import com.jallenia.ad.util.LogUtil
import com.jallenia.ad.util.MMKVUtil
import com.jallenia.ad.util.UIUtils
import com.didichuxing.doraemonkit.util.ScreenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger

/**
 * Passing an activity registers the instance as an observer of that activity's lifecycle, so
 * onDestroy runs with it; with the default null no observer is added here.
 */
class DelegateFeed @JvmOverloads constructor(activity: FragmentActivity? = null) :
    DefaultLifecycleObserver {
    /**
     * Companion state is shared by every instance, so the queue and the show flags outlive any
     * single activity.
     */
    companion object {
        private const val TAG = "SQAd.feed"
        private val sReqCnt = AtomicInteger(0)
        // 广告缓存队列
        private val sQueue = ConcurrentLinkedQueue<TTFeedAd>()

        // 请求ID -> 是否已上报展示
        private var showReported: HashMap<String, Boolean> = hashMapOf()
    }

    // 展示时间 map
    private val mFeedAdShowTimeMap: MutableMap<String, Long> = ConcurrentHashMap()

    // 广告列表
    private val mTTNativeAdList: MutableList<TTFeedAd> = arrayListOf()

    init {
        activity?.lifecycle?.addObserver(this)
    }


    /**
     * Wraps the callback-based loadFeedAd in a suspend call: the coroutine resumes with the first
     * ad on success, or with null on an error or an empty list, so the caller gets a single
     * nullable result.
     */
    private suspend fun request(
        activity: FragmentActivity,
        adContainer: ViewGroup?,
        requestId: String,
        listener: FeedAdListener? = null,
    ): TTFeedAd? {
        LogUtil.e("xcy-adRequest-feed")
        return suspendCoroutine { cont ->
            val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
            val runnable = Runnable {
                // The slot width is the container's inner width, or the screen width when there is
                // no container or it has not been laid out yet (width 0); e.g. a 1080px container
                // with 24px padding on each side asks for 1032.
                val expectedWidth = if (adContainer == null || adContainer.width == 0) {
                    ScreenUtils.getScreenWidth()
                } else {
                    adContainer.width - adContainer.paddingLeft - adContainer.paddingRight
                }
                val adSlot = AdUtil.getAdSlotFeed(activity, expectedWidth)

                ttAdNative.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
                    override fun onError(code: Int, msg: String) {
                        listener?.onAdLoadedFail()
                        // Status -1 marks a failed load; the SDK error code is sent as a string
                        // and the ecpm is 0.
                        AdReportUtil.reportLoadData(requestId, -1, code.toString(), "-1", AdReportUtil.AD_POS_FEED, 0)
                        cont.resume(null)
                    }

                    override fun onFeedAdLoad(ads: MutableList<out TTFeedAd>) {
                        if (ads.isEmpty()) {
                            listener?.onAdLoadedFail()
                            cont.resume(null)
                        } else {
                            // Only the first ad is used; its view gets a white background and
                            // full-width, wrap-content LinearLayout params.
                            val ad = ads[0].apply {
                                adView.setBackgroundColor(Color.WHITE)
                                adView.layoutParams =
                                    LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    )
                            }
                            listener?.onSingleLoaded(ad)

                            val bestEcpm = ad.mediationManager.bestEcpm
                            if (bestEcpm != null) {
                                // A missing or non-numeric ecpm becomes 0 and the value is
                                // truncated, so "12.8" reports 12; status 1 marks a successful
                                // load, and when bestEcpm is null no load report is sent.
                                val cpm = bestEcpm.ecpm?.toFloatOrNull()
                                    ?: 0.0f
                                val cpmInt = cpm.toInt()
                                AdReportUtil.reportLoadData(requestId, 1, "0", bestEcpm.sdkName ?: "", AdReportUtil.AD_POS_FEED, cpmInt)
                            }
                            cont.resume(ad)

                        }
                    }
                })

            }
            // Either way the SDK call runs on the main thread: it is posted through the container
            // when the container has a parent, otherwise through runOnUiThread.
            if (adContainer == null || adContainer.parent == null) activity.runOnUiThread(runnable) else {
                adContainer.post(runnable)
            }
        }.also {
            LogUtil.i(TAG, "request response null?${it == null}")
        }
    }

    private fun tryPopAndPreloadNext(
        activity: FragmentActivity,
        adContainer: ViewGroup?,
        requestId: String,
        listener: FeedAdListener?,
        isPreload: Boolean,
        preloadNext: Boolean,
    ) {
        // Preload calls leave the queue alone. Otherwise the head is removed, and a new request
        // starts only when preloadNext is set and the queue holds fewer than poolMax ads. That
        // request has its own id and no listener, and its ad joins the queue.
        if (isPreload) return
        sQueue.poll()
        if (!preloadNext) return
        if (sQueue.size >= SQAdManager.adConfig.feed.poolMax) return
        activity.lifecycleScope.launch(Dispatchers.Default) {
            request(activity, adContainer, UUID.randomUUID().toString())?.let { sQueue.offer(it) }
        }
    }

    /**
     * Switches to Dispatchers.Default and waits for request; only a non-null ad goes on to
     * tryPopAndPreloadNext, and a null result skips queue handling and is returned as is.
     * renderFeedAd uses the defaults, so from there a successful load only polls the queue head.
     */
    suspend fun load(
        activity: FragmentActivity,
        adContainer: ViewGroup?,
        requestId: String,
        listener: FeedAdListener? = null,
        preloadNext: Boolean = false,
        isPreload: Boolean = false,
    ): TTFeedAd? = withContext(Dispatchers.Default) {
        val ad = request(activity, adContainer, requestId, listener)
        if (ad != null) tryPopAndPreloadNext(
            activity,
            adContainer,
            requestId,
            listener,
            isPreload,
            preloadNext
        )
        ad
    }

    /**
     * Destroys each ad that renderFeedAd recorded, then clears the list and the show-time map so
     * destroyed ads are not touched again.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        //销毁广告防止内存泄漏
        for (ad in mTTNativeAdList) {
            ad.destroy()
        }
        mTTNativeAdList.clear()
        mFeedAdShowTimeMap.clear()
        // showReported lives in the companion, so this clears the show flags of every instance.
        showReported.clear()
    }

    /**
     * 渲染信息流广告
     *  @param activity        activity
     *  @param adContainer     给穿山甲原生信息流的容器，如果 [showAfterRender] 传 false，调用者需要自己调用 removeAllViews 移除无用的模版
     *  @param listener        广告自定义行为
     *  @param showAfterRender 是否在模版渲染成功后让广告自动显示
     */
    fun renderFeedAd(
        activity: FragmentActivity,
        adContainer: ViewGroup?,
        listener: FeedAdListener? = null,
        showAfterRender: Boolean = true,
    ) {
        // Launched on Main because the container's views are changed after load returns; load
        // itself switches to Default.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            val requestId = UUID.randomUUID().toString()
            // The id is marked as not yet reported before loading, so onAdShow finds a flag for
            // it.
            showReported[requestId] = false

            val ad = load(activity, adContainer, requestId, listener)

            LogUtil.i(TAG, "renderFeedAd ad==null?${ad == null}")
            if (ad == null) {
                // 容器存在且还没有添加模版时，关闭组件容器
                if (adContainer != null && adContainer.childCount == 0)
                    adContainer.visibility = View.GONE
                return@launch
            }

            // Recorded here so onDestroy can destroy it; an ad that failed to load is not added.
            mTTNativeAdList.add(ad)

            ad.setDislikeCallback(activity, SQDislikeCallback(listener, adContainer))
            ad.setExpressRenderListener(
                SQNativeAdListener(
                    ad,
                    requestId,
                    listener,
                    adContainer,
                    showAfterRender
                )
            )
            // render leads to onRenderSuccess or onRenderFail on SQNativeAdListener, so both
            // callbacks are set before this call.
            ad.render()
        }
    }

    // 广告监听
    private class SQNativeAdListener(
        val ad: TTFeedAd,
        val requestId: String,
        val listener: FeedAdListener?,
        val adContainer: ViewGroup?,
        val showAfterRender: Boolean,
    ) : MediationExpressRenderListener {
        override fun onAdClick() {
            LogUtil.d(TAG, "onAdClick")
            listener?.onAdClick()
        }

        /**
         * Reports the show once per request id: after reporting, the flag set in renderFeedAd
         * becomes true, so later onAdShow calls for the same ad only reach the listener. If
         * showEcpm is null, nothing is reported and the flag stays false, so a later show can
         * still report.
         */
        override fun onAdShow() {
            LogUtil.d(TAG, "onAdShow")

            val isReported = showReported[requestId] ?: false

            if (!isReported) {

                val showEcpm = ad.mediationManager.showEcpm
                if (showEcpm != null) {
                    LogUtil.e("xcy-currentFeedCpm:$showEcpm")
                    val cpm = showEcpm.ecpm
                    val cpmInt = cpm?.toFloatOrNull()?.toInt() ?: 0

                    // sum is the stored running total plus this show's ecpm, e.g. a stored 30 and
                    // a cpm of 12 give 42; the stored value itself is not updated here.
                    val totalCpm = MMKVUtil.get("totalCpm", 0) as Int
                    val sum = totalCpm + cpmInt

                    AdReportUtil.reportAdData(showEcpm.sdkName.toString(), AdReportUtil.AD_POS_FEED, cpmInt, sum)

                    showReported[requestId] = true
                    // Status 2 marks a show in the load report, next to 1 for a load and -1 for a
                    // failure.
                    AdReportUtil.reportLoadData(requestId, 2, "0", showEcpm.sdkName.toString(), AdReportUtil.AD_POS_FEED, cpmInt)
                }
            }
            listener?.onAdShow()
        }

        /**
         * The container is hidden only when it holds no earlier ad, so a failed render keeps a
         * previously shown ad visible.
         */
        override fun onRenderFail(view: View, msg: String, code: Int) {
            LogUtil.e(TAG, "onRenderFail:$msg,$code")
            listener?.onRenderFail(view)
            // 容器存在且还没有添加模版时，关闭组件容器
            if (adContainer != null && adContainer.childCount == 0)
                adContainer.visibility = View.GONE
        }

        /**
         * The SDK's adView, not renderedView, is passed on and attached. With showAfterRender
         * false, the caller gets the view through onRenderSuccess and the container is left as is.
         */
        override fun onRenderSuccess(renderedView: View, width: Float, height: Float, isExpress: Boolean) {
            val view = ad.adView
            listener?.onRenderSuccess(view)
            if (showAfterRender) {
                // Detached first because a view can have only one parent, and addView throws if it
                // is still attached elsewhere.
                UIUtils.removeFromParent(view)
                adContainer?.apply {
                    //移除之前的广告View
                    removeAllViews()
                    //添加新的广告view
                    addView(view)
                    visibility = View.VISIBLE
                }
            }
        }
    }

    // 取消、确定按钮监听
    private class SQDislikeCallback(
        val listener: FeedAdListener?,
        val adContainer: ViewGroup?,
    ) : TTAdDislike.DislikeInteractionCallback {

        /**
         * Cancel and show of the dislike dialog need no action.
         */
        override fun onCancel() {}

        override fun onShow() {}

        /**
         * Any dislike choice, whatever its position or value, notifies the listener and clears and
         * hides the container; the ad itself is not destroyed here, since that is left to
         * onDestroy.
         */
        override fun onSelected(position: Int, value: String?, enforce: Boolean) {
            LogUtil.i(TAG, "onSelected adContainer is null?${adContainer == null}")
            listener?.onDislike()
            adContainer?.apply {
                removeAllViews()
                visibility = View.GONE
            }
        }
    }
}
