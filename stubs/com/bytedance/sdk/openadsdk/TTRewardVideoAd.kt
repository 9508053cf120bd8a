// Part of the Pangle ad SDK stand-in (see TTAdSdk.kt): a reward video, shown as a full-screen placeholder window. The
// "video" plays for PLAY_MILLIS after the show; the reward is reported when it ends, the close when the window closes.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.os.Bundle
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import com.bytedance.sdk.openadsdk.mediation.manager.newMediationManager

class TTRewardVideoAd internal constructor(ecpm: String) {
    interface RewardAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoError()
        fun onSkippedVideo()
        fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?)
        fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?)
    }

    val mediationManager: MediationBaseManager = newMediationManager(ecpm)
    private var listener: RewardAdInteractionListener? = null

    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener) {
        this.listener = listener
    }

    fun showRewardVideoAd(activity: Activity) {
        TTAdSdk.mainHandler.post {
            var closed = false
            val ended = Runnable {
                if (!closed) {
                    listener?.onRewardVerify(true, 1, "", 0, "")
                    listener?.onRewardArrived(true, 0, Bundle())
                }
            }
            AdPlaceholder.showFullScreen(activity,
                onShow = {
                    mediationManager.shown()
                    listener?.onAdShow()
                    TTAdSdk.mainHandler.postDelayed(ended, PLAY_MILLIS)
                },
                onClick = { listener?.onAdVideoBarClick() },
                onClose = {
                    closed = true
                    TTAdSdk.mainHandler.removeCallbacks(ended)
                    listener?.onAdClose()
                })
        }
    }

    companion object {
        const val PLAY_MILLIS = 15_000L
    }
}
