/*
 * Starts a reward video without preloading. A failed load only shows a toast, and onClosed is
 * passed in as the reward callback.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.jallenia.ad.SQAdBridge

/** The red-packet sign-in's reward video, through the ad module: [onClosed] runs once the video was watched. */
object RewardAdHelper {
    fun show(activity: FragmentActivity, showLoading: Boolean, onAdShown: (() -> Unit)?, onClosed: () -> Unit) {
        SQAdBridge(activity).startRewardVideo(
            activity,
            onShow = { onAdShown?.invoke() },
            inValid = { Checks.showToast("视频加载失败，请稍后重试") },
            onReward = onClosed,
            isPreload = false
        )
    }
}
