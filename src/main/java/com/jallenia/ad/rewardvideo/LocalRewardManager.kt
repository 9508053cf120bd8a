/*
 * Counts local reward video requests under a lock, then either opens the video screen or shows a
 * toast and reports reward-and-close through LocalRewardBridge.
 */
package com.jallenia.ad.rewardvideo

import androidx.fragment.app.FragmentActivity
import com.jallenia.ad.activity.RewardVideoActivity
import com.jallenia.ad.config.LocalAdConfig
import com.jallenia.ad.config.LocalAdType
import unnamed.Checks

/**
 * @Description: 本地化广告
 *
 */
object LocalRewardManager {

    private var rewardVideoCount: Int = 0


    private val videoCount: Int
        get() = synchronized(lock) { rewardVideoCount }

    @Volatile
    var lock = Any()

    private fun incrementCount() {
        synchronized(lock) {
            rewardVideoCount++
        }
    }

    fun playLocalVideo(activity: FragmentActivity) {
        // The count is raised before the check, so the first call asks isNeedLoad with 1, the
        // second with 2.
        incrementCount()
        if (LocalAdConfig.isNeedLoad(videoCount, LocalAdType.VIDEO)) {
            RewardVideoActivity.startActivity(activity)
        } else {
            Checks.showToast("视频飞走了")
            LocalRewardBridge.onRewardAndClose()
        }
    }

}
