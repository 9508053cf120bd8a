/*
 * Builds the SDK AdSlot for feed, interstitial, full-screen, reward video and splash ads, each
 * reading its code id from SQAdManager.adConfig at call time. Every slot asks the mediation layer
 * for unmuted playback at volume 1 with bid notification on. Feed images default to 640 wide by
 * 340 dp converted to pixels, and interstitial, full-screen and reward slots are vertical.
 */
package com.jallenia.ad.util

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.jallenia.ad.SQAdManager
import java.util.UUID

object AdUtil {

    /**
     * Not read from the device: a random UUID is made on first use and kept only for the life of
     * the process, so androidId changes after every restart.
     */
    private val mAndroidId: String by lazy {
        UUID.randomUUID().toString()
    }

    /**
     * 信息流广告
     */
    fun getAdSlotFeed(activity: Activity, width: Int = 640, adCount: Int = 1): AdSlot =
        AdSlot.Builder()
            .setCodeId(SQAdManager.adConfig.feed.id)
            .setImageAcceptedSize(width, UIUtils.dp2px(activity, 340f))
            .setAdCount(adCount)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(false)
                    .setVolume(1f)
                    .setBidNotify(true)
                    .build()
            )
            .build()


    /**
     * 插屏广告
     */
    fun getAdSlotInterstitial(): AdSlot = AdSlot.Builder()
        .setCodeId(SQAdManager.adConfig.interstitial.id)
        .setOrientation(TTAdConstant.VERTICAL)
        .setMediationAdSlot(
            MediationAdSlot.Builder()
                .setMuted(false)
                .setVolume(1f)
                .setBidNotify(true)
                .build()
        )
        .build()


    /**
     * 插全屏广告
     */
    fun getAdSlotInterstitialFull(): AdSlot = AdSlot.Builder()
        .setCodeId(SQAdManager.adConfig.full.id)
        .setOrientation(TTAdConstant.VERTICAL)
        .setMediationAdSlot(
            MediationAdSlot.Builder()
                .setMuted(false)
                .setVolume(1f)
                .setBidNotify(true)
                .build()
        )
        .build()


    /**
     * 激励视频
     */
    fun getAdSlotRewardVideo(): AdSlot =
        AdSlot.Builder()
            .setCodeId(SQAdManager.adConfig.reward.id)
            .setOrientation(TTAdConstant.VERTICAL)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(false)
                    .setVolume(1f)
                    .setBidNotify(true)
                    .build()
            )
            .build()


    val androidId: String
        get() = mAndroidId

    /**
     * 开屏广告
     */
    fun getAdSlotSplash(activity: Activity): AdSlot {
        // The express view size is given in dp, using the screen width in dp and the screen height
        // converted from px. The image size uses raw screen pixels. Preloading is off and the
        // shake button is on.
        return AdSlot.Builder()
            .setCodeId(SQAdManager.adConfig.splash.id)
            .setExpressViewAcceptedSize(
                UIUtils.getScreenWidthDp(activity).toFloat(),
                UIUtils.px2dip(activity, UIUtils.getScreenHeight(activity).toFloat()).toFloat()
            )
            .setImageAcceptedSize(
                UIUtils.getScreenWidthInPx(activity),
                UIUtils.getScreenHeight(activity)
            )
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setSplashShakeButton(true)
                    .setSplashPreLoad(false)
                    .setMuted(false)
                    .setVolume(1f)
                    .setBidNotify(true)
                    .build()
            )
            .build()
    }
}
