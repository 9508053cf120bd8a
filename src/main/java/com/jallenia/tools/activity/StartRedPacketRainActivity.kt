/*
 * Runs the start screen of the red packet rain game. It fetches the remaining play count and
 * reward-video allowance from the server once, then lets the user start the game or watch a reward
 * ad for one more play. The count lives in playTimes and is mirrored to MMKV under
 * "red_packet_play_times", and later resumes read it back from there instead of the network.
 * Network calls run on the IO dispatcher and switch to Main before touching views. One shared
 * AnimatorSet pulses the start button while plays remain; it is ended when none are left and
 * cancelled in onDestroy.
 */
package com.jallenia.tools.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.jallenia.tools.R
import com.jallenia.tools.net.apiLib
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseActivity
import unnamed.BaseViewModel
import com.jallenia.base.util.MMKVUtil
import unnamed.click

/**
 * 描述: 红包雨游戏开始页面
 */

class StartRedPacketRainActivity : BaseActivity<BaseViewModel<*>>() {

    private lateinit var playTimesView: TextView
    private lateinit var startPlayRedPacketRain: View
    private lateinit var playRewardVideo: View
    private lateinit var greyRewardVideo: View
    private lateinit var animationView: View

    /**
     * Both flags are passed on to RedPacketRainActivity.start unchanged.
     */
    private val openDoubleCoin: Boolean by lazy { intent.getBooleanExtra("open_double_coin", false) }
    private val haveDoubleModel: Boolean by lazy { intent.getBooleanExtra("have_double_model", false) }

    private var playTimes = 0
    /**
     * Only the first onResume fetches from the server; later resumes read the stored count
     * instead.
     */
    private var playTimesFetched = false
    /**
     * Number of reward videos that can still add a play; at zero or below the grey button replaces
     * the active one.
     */
    private var videoAddLeftCount = 0


    /**
     * 获取游戏次数数
     */
    private fun getPlayTimes() {
        launch(Dispatchers.IO) {

            // runCatching drops network exceptions, so a failed request or a code other than 200
            // leaves the count at 0 and the button unselected.
            val request = runCatching {
                val playMap: HashMap<String, String> = HashMap()
                apiLib.getRedPacketRainTimes(playMap)
            }

            request.onSuccess {
                if (it.code == 200) {
                    withContext(Dispatchers.Main) {
                        // For example, videoAddLeftCountNum 0 shows the grey button and hides the
                        // active one; INVISIBLE keeps its layout space.
                        videoAddLeftCount = it.data.videoAddLeftCountNum

                        if (videoAddLeftCount == 0) {
                            greyRewardVideo.visibility = View.VISIBLE
                            playRewardVideo.visibility = View.INVISIBLE
                        } else {
                            greyRewardVideo.visibility = View.INVISIBLE
                            playRewardVideo.visibility = View.VISIBLE
                        }
                        playTimes = it.data.leftCount
                        playTimesView.text = "剩余${it.data.leftCount}次机会"
                        MMKVUtil.save("red_packet_play_times", playTimes)
                        if (playTimes > 0) {
                            startPlayRedPacketRain.isSelected = true
                            // The pulse is built only when plays remain, so the set can still have
                            // no children when increaseTimes runs.
                            startScaleAnimation(animationView)
                        }
                    }
                }
            }
        }
    }

    /**
     * 看激励视频增加游戏次数
     */
    private fun increaseTimes() {
        launch(Dispatchers.IO) {
            val request = runCatching {
                val playMap: HashMap<String, String> = HashMap()
                apiLib.playRewardVideoIncreaseTimes(playMap)
            }
            request.onSuccess {

                if (it.code == 200) {
                    withContext(Dispatchers.Main) {
                        // The count is raised locally rather than fetched again, e.g. 0 becomes 1,
                        // is saved and selects the button.
                        playTimes++
                        playTimesView.text = "剩余${playTimes}次机会"

                        MMKVUtil.save("red_packet_play_times", playTimes)
                        startPlayRedPacketRain.isSelected = true
                        if (playTimes >= 1) {
                            // A first fetch with no plays left never built the pulse.
                            if (animatorSet.childAnimations.isEmpty()) startScaleAnimation(animationView) else animatorSet.start()
                        }
                        // For example, an allowance of 1 drops to 0 here and switches to the grey
                        // button.
                        videoAddLeftCount--

                        if (videoAddLeftCount <= 0) {
                            greyRewardVideo.visibility = View.VISIBLE
                            playRewardVideo.visibility = View.INVISIBLE
                        } else {
                            greyRewardVideo.visibility = View.INVISIBLE
                            playRewardVideo.visibility = View.VISIBLE
                        }
                    }

                }
            }
        }
    }

    /**
     * Scales the view 1.0 to 1.1 and back over 2000 ms, linearly, repeating forever; increaseTimes
     * calls it only while the set is empty and otherwise restarts the existing set.
     */
    private fun startScaleAnimation(view: View) {
        // 创建一个ValueAnimator来改变缩放比例
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f, 1.0f)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f, 1.0f)

        // 设置动画重复次数为无限循环
        scaleXAnimator.repeatCount = ObjectAnimator.INFINITE
        scaleYAnimator.repeatCount = ObjectAnimator.INFINITE

        // 创建一个AnimatorSet来同时播放X和Y轴的缩放动画
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator)

        // 设置动画的持续时间和插值器
        animatorSet.duration = 2000
        animatorSet.interpolator = LinearInterpolator()

        // 启动动画
        animatorSet.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_start_red_packet_rain
    }


    override fun getViewModelClass(): Class<BaseViewModel<*>> = BaseViewModel::class.java

    /**
     * Shared by startScaleAnimation, the end calls in the click handler and onResume, and the
     * cancel in onDestroy.
     */
    private val animatorSet: AnimatorSet by lazy { AnimatorSet() }

    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(isDarkFont()).init()
        showAdInContainer(findViewById<ViewGroup>(R.id.ad_container))
        // Clears the stored count so onResume reads 0 until a fetch succeeds and saves a new
        // value.
        MMKVUtil.save("red_packet_play_times", 0)
        startPlayRedPacketRain = findViewById(R.id.must_start_play_any)
        playTimesView = findViewById(R.id.must_packet_times_tv)
        playRewardVideo = findViewById(R.id.must_play_reward_video_any)
        greyRewardVideo = findViewById(R.id.must_play_reward_grey_any)
        animationView = findViewById(R.id.must_btn_animation_any)
        playTimesView.text = "剩余${playTimes}次机会"
        startPlayRedPacketRain.click {

            // With no plays left, a tap does not start the game; it deselects the button and stops
            // the pulse.
            if (playTimes > 0) {
                RedPacketRainActivity.start(this, openDoubleCoin, haveDoubleModel)
            }

            if (playTimes <= 0) {
                startPlayRedPacketRain.isSelected = false
                animatorSet.end()
            }
        }
        playRewardVideo.click {
            // increaseTimes is handed to showRewardAd as its callback, so it runs only when that
            // method calls it.
            showRewardAd(true, {
                increaseTimes()
            })
        }

        findViewById<View>(R.id.must_back_any).click {
            finish()
        }

    }

    override fun initDataObserver() {

    }

    override fun onResume() {
        super.onResume()
        if (!playTimesFetched) {
            playTimesFetched = true
            getPlayTimes()
        } else {
            // The key is always saved as an Int, so the cast matches; the default 0 covers a
            // missing value.
            playTimes = MMKVUtil.get("red_packet_play_times", 0) as Int
            playTimesView.text = "剩余${playTimes}次机会"
            // This only turns the button off; a positive count does not select it or restart the
            // pulse here.
            if (playTimes <= 0) {
                startPlayRedPacketRain.isSelected = false
                animatorSet.end()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pulse repeats without end, so it is stopped with the screen.
        animatorSet.cancel()
    }

    companion object

}
