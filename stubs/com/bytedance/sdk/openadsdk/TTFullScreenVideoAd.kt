// Part of the Pangle ad SDK stand-in (see TTAdSdk.kt): an interstitial / full-screen video ad, shown as a full-screen
// placeholder window; reports its show, a click on it and its close.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import com.bytedance.sdk.openadsdk.mediation.manager.newMediationManager

class TTFullScreenVideoAd internal constructor(ecpm: String) {
    interface FullScreenVideoAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onSkippedVideo()
    }

    val mediationManager: MediationBaseManager = newMediationManager(ecpm)
    private var listener: FullScreenVideoAdInteractionListener? = null

    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener) {
        this.listener = listener
    }

    fun showFullScreenVideoAd(activity: Activity) {
        TTAdSdk.mainHandler.post {
            AdPlaceholder.showFullScreen(activity,
                onShow = { mediationManager.shown(); listener?.onAdShow() },
                onClick = { listener?.onAdVideoBarClick() },
                onClose = { listener?.onAdClose() })
        }
    }
}
