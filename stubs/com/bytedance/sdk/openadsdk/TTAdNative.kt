// Stand-in for the Pangle ad SDK's ad loader (see TTAdSdk.kt). Each load answers on the main looper: an ad with a
// placeholder view, or the error set by a test (TTAdSdk.loadErrorCode).
package com.bytedance.sdk.openadsdk

import android.content.Context

class TTAdNative internal constructor(private val context: Context) {

    interface FeedAdListener {
        fun onError(code: Int, msg: String)
        fun onFeedAdLoad(ads: MutableList<out TTFeedAd>)
    }

    interface FullScreenVideoAdListener {
        fun onError(code: Int, message: String?)
        fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?)
        fun onFullScreenVideoCached()
        fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?)
    }

    interface RewardVideoAdListener {
        fun onError(code: Int, msg: String)
        fun onRewardVideoAdLoad(ad: TTRewardVideoAd)
        fun onRewardVideoCached()
        fun onRewardVideoCached(ad: TTRewardVideoAd)
    }

    interface CSJSplashAdListener {
        fun onSplashLoadSuccess()
        fun onSplashLoadFail(error: CSJAdError)
        fun onSplashRenderSuccess(ad: CSJSplashAd)
        fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError)
    }

    /**
     * Answers at once from loadErrorCode alone; the SDK requests the ad over the network.
     */
    private fun answer(onError: (Int) -> Unit, onLoad: () -> Unit) {
        val error = TTAdSdk.loadErrorCode
        TTAdSdk.mainHandler.post { if (error != 0) onError(error) else onLoad() }
    }

    fun loadFeedAd(slot: AdSlot, listener: FeedAdListener) = answer({ listener.onError(it, "no ad") }) {
        listener.onFeedAdLoad(MutableList(slot.adCount) { TTFeedAd(context, TTAdSdk.ecpm) })
    }

    fun loadFullScreenVideoAd(slot: AdSlot, listener: FullScreenVideoAdListener) =
        answer({ listener.onError(it, "no ad") }) {
            val ad = TTFullScreenVideoAd(TTAdSdk.ecpm)
            listener.onFullScreenVideoAdLoad(ad)
            listener.onFullScreenVideoCached()
            listener.onFullScreenVideoCached(ad)
        }

    fun loadRewardVideoAd(slot: AdSlot, listener: RewardVideoAdListener) = answer({ listener.onError(it, "no ad") }) {
        val ad = TTRewardVideoAd(TTAdSdk.ecpm)
        listener.onRewardVideoAdLoad(ad)
        listener.onRewardVideoCached()
        listener.onRewardVideoCached(ad)
    }

    /**
     * timeout is ignored here; the SDK fails the load when it runs out.
     */
    fun loadSplashAd(slot: AdSlot, listener: CSJSplashAdListener, timeout: Int) =
        answer({ listener.onSplashLoadFail(CSJAdError(it, "no ad")) }) {
            listener.onSplashLoadSuccess()
            listener.onSplashRenderSuccess(StandInSplashAd(TTAdSdk.ecpm))
        }
}
