/*
 * Mirrors the LocalRewardBridge calls that RewardVideoActivity makes. SQAdBridge implements it for
 * black-listed devices.
 */
package com.jallenia.ad.rewardvideo

/**
 * 本地激励视频回调
 */
interface LocalRewardListener {
    fun onShow()

    /** 视频播完，获得奖励（页面仍在） */
    fun onReward()

    /** 获得奖励后关闭 */
    fun onRewardAndClose()

    fun inValid()

    /** 未获得奖励就关闭 */
    fun inValidAndClose()
}
