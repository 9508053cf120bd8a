/*
 * Shows a sleep-subsidy screen that runs a clock from a server timestamp and counts down to the
 * 20:00 claim time. initView binds clicks and requests the sleep state, and the
 * sleepRewardLiveData observer stores it, starts the clock and picks the view state from its
 * status. When the countdown or clock finishes it calls getSleepTime again, which feeds the
 * observer. receiveReward makes the claim call off the main thread, then shows a plain or double
 * reward dialog on the main thread.
 */
package com.jallenia.tools.activity

import android.view.View
import android.widget.TextView
import com.jallenia.tools.R
import com.jallenia.tools.model.SleepRewardBean
import com.jallenia.tools.net.apiLib
import com.drake.interval.Interval
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseActivity
import unnamed.Checks
import unnamed.DialogConfirm
import unnamed.DialogHelper
import unnamed.DialogManager
import unnamed.PopupActions
import unnamed.SleepTimeViewModel
import unnamed.click
import java.util.Calendar
import java.util.concurrent.TimeUnit

class SleepTimeActivity : BaseActivity<SleepTimeViewModel>() {

    /**
     * The most recent sleep state. Both compute methods read systemTime from here, so they give
     * the right result only after the observer has assigned it.
     */
    private var rewardBean: SleepRewardBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_sleep_time
    }

    override fun getViewModelClass(): Class<SleepTimeViewModel> {
        return SleepTimeViewModel::class.java
    }

    override fun initView() {
        ImmersionBar.with(this).titleBar(R.id.title_bar).statusBarDarkFont(isDarkFont()).init()
        bindClickListeners()
        // The result is handled by the sleepRewardLiveData observer below.
        viewModel.getSleepTime()
    }

    override fun loadData() {}

    override fun initDataObserver() {
        viewModel.redPacketCoinLiveData.observe(this) { it ->
            it?.let {
                // Both dialog callbacks only dismiss the popup.
                DialogManager.instance.showRewardDialog(this,
                    it.receivePoint.toString(),
                    it.point.toString(),
                    it.money.toString(), { PopupActions.instance.dismiss() }, {
                        PopupActions.instance.dismiss()
                    })
            }
        }

        viewModel.sleepRewardLiveData.observe(this) {
            rewardBean = it
            // A null bean or null systemTime starts the clock at epoch 0.
            startClock(it?.systemTime ?: 0)
            when (it?.status) {
                // Status 2 means the reward can be claimed: the button is selected, and confirming
                // the dialog calls receiveReward.
                2 -> {
                    val receiveButton = findViewById<View>(R.id.btn_receive)
                    receiveButton.isSelected = true
                    receiveButton.setOnClickListener { _ ->
                        DialogConfirm.instance.showConfirmDialog(this, true, null, onConfirmListen = {
                            receiveReward()
                        })
                    }
                    findViewById<View>(R.id.iv_receive_tip).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_countdown).text = "领取睡觉补贴"
                }

                // Status 0 counts down to 20:00 on the server's current day.
                0 -> {
                    val receiveButton = findViewById<View>(R.id.btn_receive)
                    receiveButton.isSelected = false
                    findViewById<View>(R.id.iv_receive_tip).visibility = View.GONE
                    startCountdown(computeSecondsToTonight())
                }
                else -> {
                    val receiveButton = findViewById<View>(R.id.btn_receive)
                    receiveButton.isSelected = false
                    findViewById<View>(R.id.iv_receive_tip).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_countdown).text = "已领取"
                    startCountdown(computeSecondsToTomorrow())
                }
            }
        }
    }

    private fun bindClickListeners() {
        // 规则按钮
        findViewById<View>(R.id.tv_rule_must).click {
            DialogHelper.showRule(this)
        }
        // 返回按钮
        findViewById<View>(R.id.iv_back_must).click {
            finish()
        }
    }

    /** 计算从系统时间到今日 20:00 的秒数 */
    private fun computeSecondsToTonight(): Long {
        // The Calendar uses the device's default time zone but starts from the server time, not
        // the device clock.
        val currentCal = Calendar.getInstance().apply { timeInMillis = rewardBean?.systemTime ?: 0 }

        // apply changes currentCal itself, so both names refer to one object. Milliseconds are not
        // reset, and dividing by 1000 truncates. Example: 18:30:00 gives 5400 seconds. A time
        // after 20:00 gives a negative count.
        val todayReceiveTimeCal = currentCal.apply {
            set(Calendar.HOUR_OF_DAY, 20)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        val todayReceiveTime = todayReceiveTimeCal.timeInMillis
        val currentTime = rewardBean?.systemTime ?: 0

        return (todayReceiveTime - currentTime) / 1000
    }

    /** 计算从系统时间到明日 20:00 的秒数 */
    private fun computeSecondsToTomorrow(): Long {
        val currentCal = Calendar.getInstance().apply { timeInMillis = rewardBean?.systemTime ?: 0 }

        val tomorrowReceiveTimeCal = currentCal.apply {
            set(Calendar.HOUR_OF_DAY, 20)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            // The day is added after setting 20:00, and Calendar handles month and year rollover.
            // Example: 21:15:00 gives 20:00 the next day, which is 81900 seconds.
            add(Calendar.DATE, 1)
        }
        val tomorrowReceiveTime = tomorrowReceiveTimeCal.timeInMillis
        val currentTime = rewardBean?.systemTime ?: 0

        return (tomorrowReceiveTime - currentTime) / 1000
    }

    /** 睡觉时间倒计时 */
    private fun startCountdown(seconds: Long) {
        // Counts from seconds down to 0, one tick per second, and is tied to this activity's
        // lifecycle.
        Interval(0, 1, TimeUnit.SECONDS, seconds)
            .life(this)
            .subscribe { remainingTime ->
                val hours = remainingTime / 3600
                // Example: 5400 remaining gives 01:30:00.
                val minutes = (remainingTime % 3600) / 60
                val secs = remainingTime % 60

                findViewById<TextView>(R.id.tv_countdown).text =
                    String.format("%02d:%02d:%02d后领取睡觉补贴", hours, minutes, secs)

            }
            .finish {
                // When the countdown ends, the state is fetched again, so the observer can switch
                // to the claimable view.
                viewModel.getSleepTime()
            }.start()
    }

    /** 从系统时间开始每秒刷新当前时间 */
    private fun startClock(timeMillis: Long) {
        // The tick value is ignored. The displayed time comes from the Calendar below, not from
        // the interval count.
        val interval = Interval(-1, 1, TimeUnit.SECONDS, timeMillis).life(this)
        val currentCal = Calendar.getInstance().apply {
            timeInMillis = timeMillis
        }

        interval.subscribe {
            // Each tick, including the first, moves the local calendar forward one second from the
            // server time.
            currentCal.timeInMillis += 1000  // 每次增加1秒
            // Calendar.MONTH starts at 0, so 1 is added for display.
            val month = currentCal.get(Calendar.MONTH) + 1
            val date = currentCal.get(Calendar.DAY_OF_MONTH)
            val hour = currentCal.get(Calendar.HOUR_OF_DAY)
            val minute = currentCal.get(Calendar.MINUTE)
            val second = currentCal.get(Calendar.SECOND)

            findViewById<TextView>(R.id.tv_current_time).text =
                String.format("现在是%s月%s日%02d:%02d:%02d", month, date, hour, minute, second)
        }.finish {
            viewModel.getSleepTime()
        }.start()
    }

    /** 领取奖励 */
    private fun receiveReward() {
            launch(Dispatchers.IO) {
                // runCatching turns a thrown request error into a failure result, which leads to
                // the network toast.
                val coinResult = runCatching {
                    apiLib.addEatInfo(hashMapOf("type" to "0"))
                }

                if (coinResult.isSuccess){
                    val redCoin = coinResult.getOrThrow()
                    // Only code 200 counts as success. Any other code shows the server's msg.
                    if (redCoin.code == 200) {
                        // The dialogs are shown on the main thread.
                        withContext(Dispatchers.Main) {
                            val info = redCoin.data
                            // When accessDoublePoint is 1, the double dialog is shown. Its second
                            // callback refreshes the state and requests the doubled reward with
                            // doublePointSecret.
                            if (info.accessDoublePoint == 1) {
                                DialogManager.instance.showDoubleRewardDialog(this@SleepTimeActivity,
                                    info.receivePoint.toString(),
                                    info.point.toString(),
                                    info.money.toString(), {
                                        PopupActions.instance.dismiss()
                                    }, {
                                        PopupActions.instance.dismiss()
                                        viewModel.getSleepTime()
                                        viewModel.getDoubleGold(info.doublePointSecret)
                                    })
                            } else {
                                DialogManager.instance.showRewardDialog(this@SleepTimeActivity,
                                    info.receivePoint.toString(),
                                    info.point.toString(),
                                    info.money.toString(), { PopupActions.instance.dismiss() }, {
                                        PopupActions.instance.dismiss()
                                        // Refreshing the state makes the observer show the claimed
                                        // view and the countdown to tomorrow.
                                        viewModel.getSleepTime()
                                    })
                            }
                        }

                    } else {
                        Checks.showToast(redCoin.msg)
                    }
                }else{
                    Checks.showToast("当前网络异常，请稍后重试")
                }
            }

    }

    companion object
}
