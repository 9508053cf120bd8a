package com.jallenia.ad.net

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/**
 * 缓存池中的插屏 / 全屏视频广告，带其请求ID（上报用）
 */
class AdInsertEntity(val requestId: String, val gmInterstitialFullAd: TTFullScreenVideoAd)
