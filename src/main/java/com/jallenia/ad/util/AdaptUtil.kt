/*
 * Wraps an InterstitialFullAdListener in a new FullScreenVideoAdapter of the SDK's full-screen
 * listener type.
 */
package com.jallenia.ad.util

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.jallenia.ad.listener.InterstitialFullAdListener

object AdaptUtil {
    fun adapt(listener: InterstitialFullAdListener):
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        return FullScreenVideoAdapter(listener)
    }
}
