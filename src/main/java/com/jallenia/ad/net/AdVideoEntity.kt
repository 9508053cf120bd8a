package com.jallenia.ad.net

import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * 缓存池中的激励视频广告，带其请求ID（上报用）
 */
class AdVideoEntity(val requestId: String, val gmRewardAd: TTRewardVideoAd)
