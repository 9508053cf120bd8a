/*
 * Carries everything the ad module is configured with: platform, app and version identifiers,
 * flags, and one slot config per ad type. The five slot configs come in as constructor parameters
 * and are exposed only under the short names splash, reward, interstitial, feed and full. Each
 * slot shares SlotAdConfig's id and limits, and the splash slot adds the launch settings that
 * SQAdManager reads.
 */
package com.jallenia.ad.config

import android.content.Context

/**
 * 广告配置：平台与版本信息，加上各广告位（开屏、激励视频、插屏、信息流、全屏视频）的配置
 *
 * @param preloadTime 冷启动开屏加载到第几条时预加载其他广告
 */
class AdConfig(
    val appId: String,
    val appName: String,
    val channel: String,
    val version: String,
    val platformId: String,
    val isAcceptAgreement: Boolean,
    val adCfgInject: AdCfgInject,
    val configureVersion: String,
    val configureVersion2: Int,
    adSplashAdConfig: SplashAdConfig,
    adRewardVideoAdConfig: RewardVideoAdConfig,
    adInteractionAdConfig: InterstitialAdConfig,
    adFeedAdConfig: FeedAdConfig,
    adFullAdConfig: FullAdConfig,
    val isDebug: Boolean,
    val isLoggingEnabled: Boolean,
    val adDebug: Boolean,
    val platformGameId: String,
    val applicationId: String,
    val umengKey: String,
    val projectId: String,
    val appClient: String,
    val preloadTime: Int = 1,
) {
    /**
     * These are set once; SQAdManager.updateAdConfig replaces the whole AdConfig instead of
     * changing one slot.
     */
    val splash = adSplashAdConfig
    val reward = adRewardVideoAdConfig
    val interstitial = adInteractionAdConfig
    val feed = adFeedAdConfig
    val full = adFullAdConfig
}

/**
 * 一个广告位：代码位ID，同时请求数上限，缓存池上限
 */
open class SlotAdConfig(val id: String, val reqMax: Int, val poolMax: Int)

/**
 * The four subclasses add nothing to SlotAdConfig; the separate types only stop one slot from
 * being passed where another is expected.
 */
class RewardVideoAdConfig(id: String, reqMax: Int, poolMax: Int) : SlotAdConfig(id, reqMax, poolMax)

class InterstitialAdConfig(id: String, reqMax: Int, poolMax: Int) : SlotAdConfig(id, reqMax, poolMax)

class FeedAdConfig(id: String, reqMax: Int, poolMax: Int) : SlotAdConfig(id, reqMax, poolMax)

class FullAdConfig(id: String, reqMax: Int, poolMax: Int) : SlotAdConfig(id, reqMax, poolMax)

/**
 * @param coldSplashAdMax 冷启动开屏最多加载几条
 * @param hotSplashActivity 热启动（回到前台）展示开屏的页面
 * @param coldSplashActivity 冷启动开屏页
 * @param hotSplashInterval 在后台至少多久（毫秒），回到前台才展示热启动开屏
 */
class SplashAdConfig(
    id: String,
    reqMax: Int,
    poolMax: Int,
    val coldSplashAdMax: Int,
    val hotSplashActivity: Class<*>,
    val coldSplashActivity: Class<*>,
    val hotSplashInterval: Long
) : SlotAdConfig(id, reqMax, poolMax)

/**
 * 由应用注入的用户信息
 */
interface AdCfgInject {
    fun getUserId(ctx: Context): String
}
