/*
 * Every callback has an empty default. SDK feed ads arrive through onSingleLoaded as a TTFeedAd,
 * and local ones through onLocalSingleLoaded as a ready view.
 */
package com.jallenia.ad.listener

import android.view.View
import com.bytedance.sdk.openadsdk.TTFeedAd

/**
 * 信息流广告回调（穿山甲信息流与本地信息流共用），按需重写
 */
interface FeedAdListener {
    fun onSingleLoaded(ad: TTFeedAd) {}

    fun onLocalSingleLoaded(view: View) {}

    fun onAdLoadedFail() {}

    fun onRenderSuccess(view: View) {}

    fun onRenderFail(view: View) {}

    fun onAdShow() {}

    fun onAdClick() {}

    fun onDislike() {}
}
