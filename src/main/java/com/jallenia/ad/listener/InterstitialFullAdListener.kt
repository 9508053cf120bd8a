/*
 * All callbacks default to no-ops. FullScreenVideoAdapter calls onInterstitialFullShow and
 * onInterstitialFullClosed from the SDK's show and close events.
 */
package com.jallenia.ad.listener

/**
 * 插屏 / 全屏视频广告回调，按需重写
 */
interface InterstitialFullAdListener {
    fun onBeforeAdRequest(reqCount: Int) {}

    fun onRequestExceedLimit(reqMax: Int) {}

    fun onAdPeekFromPool() {}

    fun onInterstitialFullAdLoad() {}

    fun onInterstitialFullLoadFail(code: Int, msg: String) {}

    fun onInterstitialFullCached() {}

    fun onInterstitialFullShow() {}

    fun onInterstitialFullShowFail(adError: Any) {}

    fun onInterstitialFullClosed() {}
}
