/*
 * Adds request, pool and load hooks to the SDK's reward interaction listener, all defaulting to
 * no-ops. Each load and cache hook exists with and without the ad, so an implementer overrides
 * whichever form it needs.
 */
package com.jallenia.ad.listener

import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * 激励视频回调：SDK 的展示回调，加上请求、缓存池与加载的回调
 */
interface RewardedAdListener : TTRewardVideoAd.RewardAdInteractionListener {
    fun onBeforeAdRequest(reqCount: Int) {}

    fun onRequestExceedLimit(reqMax: Int) {}

    fun onAdPeekFromPool() {}

    fun onRewardVideoAdLoad() {}

    fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {}

    fun onRewardVideoCached() {}

    fun onRewardVideoCached(ad: TTRewardVideoAd?) {}

    fun onError(code: Int, msg: String?) {}

    /** 广告加载失败或未就绪，视为无效 */
    fun onManuVerify() {}
}
