/*
 * Runs a timed red-packet tap game and then claims the reward for it. loadData starts a 13-tick
 * countdown: the first three ticks show a pre-start number, and the rest run the rain while taps
 * are counted. When the countdown ends, triggerShowReceiveLayout waits two more seconds and then
 * reveals the receive panel. Claiming the packets goes through showRewardAd, then
 * requestCoinByRedPacket, then handleCoinResponse, which may offer a doubling. A doubling runs
 * requestDoubleCoin with the doublePointSecret saved from the first reply.
 */
package com.jallenia.tools.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.jallenia.tools.R
import com.jallenia.tools.customview.redpacket.RedPacketRainView
import com.jallenia.tools.model.RedPacketCoinData
import com.jallenia.tools.net.BaseResponse
import com.jallenia.tools.net.apiLib
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.Checks
import unnamed.DensityUtil
import kotlinx.coroutines.Dispatchers
import unnamed.DoubleCoinDialogHelper
import unnamed.ResultDialogHelper
import com.jallenia.base.util.MMKVUtil
import unnamed.ToolsIds
import unnamed.click

class RedPacketRainActivity : BaseActivity<BaseViewModel<*>>() {

    private lateinit var downCountStart: TextView
    private lateinit var downCountPlay: TextView
    private lateinit var redPacketRain: RedPacketRainView
    private lateinit var tipFinish: View
    private lateinit var rootLayout: RelativeLayout
    private lateinit var receiveLayout: View
    private lateinit var receiveCoin: View
    private lateinit var timeDownTitle: View
    private lateinit var packetCountView: TextView
    private lateinit var closePacketRewardLayout: View

    /**
     * Guards startRain so the rain starts once, on the first play tick, and not again on later
     * ticks.
     */
    private var countStarted = false
    /**
     * Counts each non-null packet tap; the total is shown as "+N" and sent as redPackageCount.
     */
    private var clickedPacketCount = 0
    /**
     * Kept so onDestroy can cancel the main countdown; the shorter countdowns are not stored and
     * rely on lifecycleScope ending with the activity.
     */
    private var countDownJob: Job? = null
    /**
     * Filled by handleCoinResponse from the first claim; requestDoubleCoin sends it, so a doubling
     * request only carries a real value after a successful first claim.
     */
    private var doublePointSecret = ""

    /**
     * Shared with startReceiveCoinPulse so onDestroy can cancel the infinitely repeating pulse.
     */
    private val animatorSet by lazy { AnimatorSet() }
    private val coinDialog by lazy { ResultDialogHelper(this@RedPacketRainActivity) }
    private val doubleCoinDialog by lazy {
        DoubleCoinDialogHelper(this@RedPacketRainActivity).apply {
            // The double button plays a reward ad; on success it requests the doubled coins, and
            // on failure the activity closes.
            setOnDoubleClick {
                this@RedPacketRainActivity.showRewardAd(
                    true,
                    onSuccess = {
                        requestDoubleCoin()
                    },
                    onFailure = {
                        finish()
                    }
                )
            }
        }
    }
    /**
     * Read from the extras that Launcher.start writes; the keys must match those used there.
     */
    private val openDoubleCoin by lazy {
        intent.getBooleanExtra("open_double_coin", false)
    }
    private val haveDoubleModel by lazy {
        intent.getBooleanExtra("have_double_model", false)
    }

    companion object Launcher {
        /**
         * Builds the intent that carries both flags; both lazy properties read these keys.
         */
        fun start(
            context: Context,
            openDoubleCoin: Boolean,
            haveDoubleModel: Boolean
        ) {
            val intent = Intent(context, RedPacketRainActivity::class.java).apply {
                putExtra("open_double_coin", openDoubleCoin)
                putExtra("have_double_model", haveDoubleModel)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return ToolsIds.activity_red_packet_rain
    }

    override fun initView() {
        rootLayout = findViewById(R.id.must_root_layout)

        downCountStart = findViewById(R.id.must_down_count_start_tv)
        downCountPlay = findViewById(R.id.must_play_count_tv)
        redPacketRain = findViewById(R.id.must_red_packets_view)
        tipFinish = findViewById(R.id.must_play_finish_any)
        receiveLayout = findViewById(R.id.must_receive_layout)
        receiveCoin = findViewById(R.id.must_receive_packet_any)
        timeDownTitle = findViewById(R.id.must_time_down_title_any)
        packetCountView = findViewById(R.id.must_packet_count_tv)
        closePacketRewardLayout = findViewById(R.id.must_close_receive_any)

        // The view reports the tapped packet and the tap coordinates, which position the floating
        // effect.
        redPacketRain.setOnRedPacketClickListener { redPacket, tx, ty ->
            onRedPacketClick(redPacket, tx, ty)
        }

        // The panel hides and the first claim is sent only after the reward ad reports success.
        receiveCoin.click {
            showRewardAd(
                true,
                onSuccess = {
                    receiveLayout.visibility = View.GONE
                    requestCoinByRedPacket()
                }
            )
        }

        // Closing the receive panel ends the activity without claiming.
        closePacketRewardLayout.click {
            receiveLayout.visibility = View.GONE
            finish()
        }


        val backAny = findViewById<View>(R.id.must_back_any)
        backAny.click {
            onBackPressed()
        }
    }

    override fun initDataObserver() {}

    override fun loadData() {
        super.loadData()
        // Ticks 13..11 show the 3..1 pre-start countdown, the remaining ticks are play time.
        countDownJob = countDownCoroutinesCompat(
            total = 13,
            onTick = { tick ->
                if (tick >= 11) {
                    // Shows tick minus ten, so ticks 13, 12 and 11 display 3, 2 and 1.
                    downCountStart.visibility = View.VISIBLE
                    downCountStart.text = (tick - 10).toString()
                } else {
                    // Ticks 10 down to 1 display "10s" to "1s", so play lasts about ten seconds
                    // after the three-second intro.
                    downCountPlay.visibility = View.VISIBLE
                    timeDownTitle.visibility = View.VISIBLE
                    downCountPlay.text = "${tick}s"
                    downCountStart.visibility = View.GONE
                    if (!countStarted) {
                        countStarted = true
                        redPacketRain.startRain()
                    }
                }
            },
            onFinish = {
                redPacketRain.stopRain()
                tipFinish.visibility = View.VISIBLE
                downCountStart.visibility = View.GONE
                downCountPlay.text = "0s"
                packetCountView.text = "+$clickedPacketCount"
                triggerShowReceiveLayout()
            },
            lifecycleScope = lifecycleScope
        )
    }

    override fun onBackPressed() {
        // Back is ignored while the receive panel is showing, so the user must claim or close it.
        if (receiveLayout.visibility != View.VISIBLE) {
            super.onBackPressed()
        }
    }

    override fun getViewModelClass(): Class<BaseViewModel<*>> {
        return BaseViewModel::class.java
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownJob?.cancel()
        animatorSet.cancel()
    }

    private fun onRedPacketClick(redPacket: Any?, ox: Float, oy: Float) {
        // Only a non-null packet is counted and animated.
        if (redPacket != null) {
            clickedPacketCount++
            spawnRedPacketView(ox, oy)
        }
    }

    private fun spawnRedPacketView(ox: Float, oy: Float) {
        val layoutInflater = LayoutInflater.from(this)
        // Inflated with no parent; the root layout's LayoutParams are set before adding it.
        val layout = layoutInflater.inflate(ToolsIds.item_red_packet_increase, null)
        val effect = layout.findViewById<View>(R.id.effect)
        val increase = layout.findViewById<View>(R.id.increase)

        val layoutParams =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Puts the overlay's top-left corner 50 dp left of and 70 dp above the tap point;
                // for example, with dp2px(50f) at 150 px, a tap at x = 400 gives a leftMargin of
                // 250.
                leftMargin = (ox - DensityUtil.dp2px(50f)).toInt()
                topMargin = (oy - DensityUtil.dp2px(70f)).toInt()
            }
        layout.layoutParams = layoutParams
        rootLayout.addView(layout)

        startRedPacketAnimation(layout, effect, increase)
    }

    private fun startRedPacketAnimation(view: View, effect: View, increase: View) {
        // A local set for each tap, so many overlapping tap effects can run at once; it is
        // separate from the shared pulse set.
        val animatorSet = AnimatorSet()
        val scaleX = ObjectAnimator.ofFloat(effect, "scaleX", 1f, 1.1f)
        val scaleY = ObjectAnimator.ofFloat(effect, "scaleY", 1f, 1.1f)
        // 2700 degrees is seven and a half turns within the 500 ms duration.
        val rotation = ObjectAnimator.ofFloat(effect, "rotation", 0f, 2700f)
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        // With one value, the animator moves increase from its current translation up by 10 dp.
        val translationY = ObjectAnimator.ofFloat(increase, "translationY", -DensityUtil.dp2px(10f))
        animatorSet.playTogether(scaleX, scaleY, rotation, alpha, translationY)
        animatorSet.duration = 500L
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Removes the overlay once it has faded, so taps don't leave views behind in the
                // root layout.
                rootLayout.removeView(view)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }

    private fun countDownCoroutinesCompat(
        total: Int,
        onTick: (tick: Int) -> Unit,
        onFinish: () -> Unit,
        lifecycleScope: CoroutineScope,
    ): Job {
        // Emits total, total−1, … 1 with one second after each emission, so a total of 2 finishes
        // in about two seconds.
        return flow {
            for (i in total downTo 1) {
                emit(i)
                delay(1000)
            }
        }
            .flowOn(Dispatchers.Default)
            .onCompletion {
                // Called when the flow completes; launchIn returns the Job that callers can
                // cancel.
                onFinish()
            }
            .onEach {
                onTick(it)
            }
            .launchIn(lifecycleScope)
    }

    private fun triggerShowReceiveLayout() {
        // Gives the two-second gap between "0s" and the receive panel appearing.
        countDownCoroutinesCompat(
            total = 2,
            onTick = {},
            onFinish = {
                receiveLayout.visibility = View.VISIBLE
                startReceiveCoinPulse(receiveCoin)
            },
            lifecycleScope = lifecycleScope
        )
    }

    private fun startReceiveCoinPulse(target: View) {
        // Scales 1 → 1.1 → 1 over 2 seconds and repeats until the activity is destroyed.
        val anim1: ValueAnimator = ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.1f, 1f)
        val anim2: ValueAnimator = ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.1f, 1f)
        anim1.repeatCount = ValueAnimator.INFINITE
        anim2.repeatCount = ValueAnimator.INFINITE
        animatorSet.playTogether(anim1, anim2)
        animatorSet.duration = 2000
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.start()
    }

    /** 请求领取奖励（第一次） */
    private fun requestCoinByRedPacket() {
        // The network call runs off the main thread; only the success path switches back to Main
        // before touching dialogs.
        launch(Dispatchers.Default) {
            // A thrown failure or a non-200 reply shows a message.
            val result = kotlin.runCatching {
                val params = HashMap<String, String>().apply {
                    // Sends the tap total collected during play.
                    put("redPackageCount", clickedPacketCount.toString())
                }
                apiLib.getCoinByRedPacket(params)
            }
            result.onSuccess { data ->
                if (data.code == 200) {
                    withContext(Dispatchers.Main) {
                        handleCoinResponse(data)
                    }
                } else {
                    Checks.showToast(data.msg.toString())
                }
            }.onFailure {
                Checks.showToast("当前网络异常，请稍后重试")
            }
        }
    }

    /**
     * Called on the main thread from requestCoinByRedPacket with a reply whose code is 200.
     */
    private suspend fun handleCoinResponse(data: BaseResponse<RedPacketCoinData>) {
        val red = data.data
        doublePointSecret = red.doublePointSecret
        // The doubling dialog appears only when the launch allowed doubling (haveDoubleModel),
        // doubling was not already opened (openDoubleCoin false) and the server allows it
        // (accessDoublePoint == 1); otherwise the plain result dialog shows.
        if (haveDoubleModel && !openDoubleCoin && red.accessDoublePoint == 1) {
            doubleCoinDialog.show(red.money, red.point, red.receivePoint)
            // After about three seconds the double offer closes, or the result dialog can be closed.
            countDownCoroutinesCompat(3, {}, { doubleCoinDialog.dismiss() }, lifecycleScope)
        } else {
            coinDialog.showResult(red.money, red.point, red.receivePoint)
            // The result dialog's action is enabled only after the three-tick countdown completes.
            countDownCoroutinesCompat(3, {}, { coinDialog.enableAction() }, lifecycleScope)
        }
        // Lowers the stored play count by one after each successful claim; for example, 3 becomes
        // 2. The cast assumes an Int was stored under this key.
        val frequency = MMKVUtil.get("red_packet_play_times", 0) as Int
        MMKVUtil.save("red_packet_play_times", frequency - 1)
    }

    /** 请求翻倍奖励（第二次） */
    private fun requestDoubleCoin() {
        // Same pattern as the first claim, but keyed by the secret instead of the tap count.
        launch(Dispatchers.Default) {
            val result = kotlin.runCatching {
                val params = HashMap<String, String>().apply {
                    put("doublePointSecret", doublePointSecret)
                }
                apiLib.getDoubleCoin(params)
            }
            result.onSuccess { data ->
                if (data.code == 200) {
                    withContext(Dispatchers.Main) {
                        val red = data.data
                        // The doubled amounts reuse the plain result dialog, with the same
                        // three-second delay before its action is enabled.
                        coinDialog.showResult(red.money, red.point, red.receivePoint)
                        countDownCoroutinesCompat(3, {}, { coinDialog.enableAction() }, lifecycleScope)
                    }
                } else {
                    Checks.showToast(data.msg.toString())
                }
            }.onFailure {
                Checks.showToast("当前网络异常，请稍后重试")
            }
        }
    }
}
