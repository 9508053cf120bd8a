/*
 * Lets an InterstitialFullAdListener serve as the SDK's full screen video listener. Only show and
 * close are passed on; bar clicks and skips are dropped.
 */
package com.jallenia.ad.util

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.jallenia.ad.listener.InterstitialFullAdListener

/**
 * 把 SDK 的全屏视频展示回调转给 [InterstitialFullAdListener]
 */
class FullScreenVideoAdapter(private val listener: InterstitialFullAdListener) :
    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    override fun onAdShow() {
        listener.onInterstitialFullShow()
    }

    override fun onAdVideoBarClick() {}

    override fun onAdClose() {
        listener.onInterstitialFullClosed()
    }

    override fun onSkippedVideo() {}
}
