// Part of the Pangle ad SDK stand-in (see TTAdSdk.kt): a native express ad, as the video feed's ad items hold it;
// its rendered view.
package com.bytedance.sdk.openadsdk

import android.view.View

interface TTNativeExpressAd {
    val expressAdView: View
}
