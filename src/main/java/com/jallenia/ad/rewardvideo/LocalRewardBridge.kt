/*
 * Keeps one reward listener and forwards show, reward and invalid events to it; calls before
 * setRewardListener do nothing, and a later listener replaces the earlier one.
 */
package com.jallenia.ad.rewardvideo

object LocalRewardBridge {

    private var rewardListener: LocalRewardListener? = null

    fun inValid() {
        rewardListener?.inValid()
    }

    fun inValidAndClose() {
        rewardListener?.inValidAndClose()
    }

    fun onReward() {
        rewardListener?.onReward()
    }

    fun onRewardAndClose() {
        rewardListener?.onRewardAndClose()
    }

    fun onShow() {
        rewardListener?.onShow()
    }

    fun setRewardListener(listener: LocalRewardListener) {
        rewardListener = listener
    }

}
