/*
 * Shows a local ad page with a VIDEO_SECONDS countdown. The ad content loads in lifecycleScope
 * while the countdown starts at once, so the timer runs even if the ad request fails. isRewarded
 * is set only when the countdown finishes, and it decides which LocalRewardBridge call the close
 * button and back press make before finishing.
 */
package com.jallenia.ad.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.jallenia.ad.R
import com.jallenia.ad.SQAdManager
import com.jallenia.ad.localfeed.LocalAdRequest
import com.jallenia.ad.rewardvideo.LocalRewardBridge
import com.jallenia.ad.rewardvideo.countDownCoroutines
import kotlinx.coroutines.launch

/**
 * 本地激励视频：展示一条本地广告并倒计时，倒计时结束发放奖励；提前关闭则无奖励
 */
class RewardVideoActivity : AppCompatActivity() {

    private var isRewarded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_video)
        val ivAd = findViewById<ImageView>(R.id.iv_ad)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvCountDown = findViewById<TextView>(R.id.tv_count_down)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { close() }

        // The request fields come from SQAdManager.adConfig, so the module must be initialised
        // before this page opens, or the lateinit read throws.
        val map = HashMap<String, String>()
        map["projectId"] = SQAdManager.adConfig.projectId
        map["channel"] = SQAdManager.adConfig.channel
        map["version"] = SQAdManager.adConfig.version
        map["appClient"] = SQAdManager.adConfig.appClient
        lifecycleScope.launch {
            LocalAdRequest.request(map) {
                tvTitle.text = it.adTitle
                // Only the first entry of imageUrlList is shown; an empty list leaves the image
                // view as it is.
                it.imageUrlList.firstOrNull()?.let { image -> Glide.with(ivAd).load(image.imageUrl).into(ivAd) }
            }
        }

        LocalRewardBridge.onShow()
        countDownCoroutines(VIDEO_SECONDS, onTick = {
            tvCountDown.text = "${it}s"
        }, onFinish = {
            isRewarded = true
            tvCountDown.text = "奖励已发放"
            LocalRewardBridge.onReward()
        }, scope = lifecycleScope)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        close()
    }

    private fun close() {
        if (isRewarded) LocalRewardBridge.onRewardAndClose() else LocalRewardBridge.inValidAndClose()
        finish()
    }

    companion object {
        const val VIDEO_SECONDS = 15

        fun startActivity(activity: FragmentActivity) {
            activity.startActivity(Intent(activity, RewardVideoActivity::class.java))
        }
    }
}
