/*
 * Unlike the other listeners, these four hooks have no defaults, so every implementer must handle
 * load and render results as well as the SDK's splash callbacks.
 */
package com.jallenia.ad.listener

import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd

/**
 * 开屏广告回调：SDK 的展示回调，加上加载与渲染的结果
 */
interface SplashAdListener : CSJSplashAd.SplashAdListener {
    fun onSplashLoadSuccess()

    fun onSplashLoadFail(error: CSJAdError?)

    fun onSplashRenderSuccess(ad: CSJSplashAd)

    fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?)
}
