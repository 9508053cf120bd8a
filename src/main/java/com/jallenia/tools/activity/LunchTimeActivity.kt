/*
 * Shows the meal-subsidy screen: it loads the day's meal list through LunchTimeViewModel, offers
 * one meal as a claim or make-up claim button, and counts down to the next meal. initView binds
 * the clicks and asks getLunchRewardTime whether to fetch the list. Each list emission rebinds the
 * claim button and starts the countdown, and the end of the countdown repeats that same
 * check-and-fetch. Claims go through receiveReward; the reward observer shows a plain or
 * double-reward dialog and then reloads the list. Countdown lengths are measured from systemTime
 * of the latest reward-time bean, held in rewardBean.
 */
package com.jallenia.tools.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jallenia.tools.R
import com.jallenia.tools.model.LunchBeans
import com.jallenia.tools.model.LunchRewardBean
import com.jallenia.tools.model.RedPacketCoinData
import com.jallenia.tools.model.RewardBeans
import com.drake.interval.Interval
import com.gyf.immersionbar.ImmersionBar
import java.util.Calendar
import java.util.concurrent.TimeUnit
import unnamed.BaseActivity
import unnamed.DialogConfirm
import unnamed.DialogManager
import unnamed.LunchTimeViewModel
import unnamed.PopupActions
import unnamed.click

/**
 * @desc:饭点补贴
 */
class LunchTimeActivity : BaseActivity<LunchTimeViewModel>() {

    companion object

    /**
     * Guards startCountdown so that only one Interval runs; it is set after start() and cleared in
     * the finish callback.
     */
    private var timerStarted = false
    /**
     * Latest meal list from the observer, handed to the record dialog; it stays null until the
     * first list arrives.
     */
    private var lunchBeans: LunchBeans? = null
    /**
     * Supplies systemTime to both countdown helpers, which fall back to 0 while it is still null.
     */
    private var rewardBean: LunchRewardBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_lunch_time
    }

    /**
     * Any field other than the three known keys, including an unexpected one, gets the late-night
     * label.
     */
    private fun mealLabel(field: String): String {
        return when (field) {
            "morning" -> "早饭"
            "noon" -> "午饭"
            "night" -> "晚饭"
            else -> "宵夜"
        }
    }

    private fun startCountdown(totalSeconds: Long, field: String) {
        // Only one timer runs at a time: later list reloads keep the running countdown, and a new
        // one starts once it has finished.
        if (timerStarted) return
        // life(this) ties the ticker to this activity's lifecycle. Each tick index is split into
        // hours, minutes and seconds. For example, 3725 gives 1 h, 2 min and 5 s and shows as
        // 01:02:05.
        Interval(0, 1, TimeUnit.SECONDS, totalSeconds).life(this).subscribe { index ->
            val h = index / 3600
            val m = index % 3600 / 60
            val s = index % 60
            val text = "%02d:%02d:%02d".format(h, m, s) + "后领取${mealLabel(field)}补贴"
            findViewById<TextView>(R.id.tv_countdown_must).text = text
        }.finish { last ->
            timerStarted = false
            // When the countdown ends, the list is refetched only if getLunchRewardTime reports
            // true. The new list then drives the next countdown through the beans observer.
            viewModel.getLunchRewardTime {
                if (it) viewModel.getLunchTimeList()
            }
        }.start()
        timerStarted = true
    }

    private fun secondsUntilMeal(field: String): Long {
        // The target keeps the date and milliseconds of systemTime and only moves the hour, minute
        // and second. The milliseconds therefore cancel in the difference.
        val target = Calendar.getInstance().apply {
            timeInMillis = rewardBean?.systemTime ?: 0L
            when (field) {
                "morning" -> set(Calendar.HOUR_OF_DAY, 5)
                "noon" -> set(Calendar.HOUR_OF_DAY, 11)
                "night" -> set(Calendar.HOUR_OF_DAY, 17)
                else -> set(Calendar.HOUR_OF_DAY, 21)
            }
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        // Example: a systemTime of 10:30:00 with "noon" targets 11:00:00 the same day, giving 1800
        // seconds.
        return (target.timeInMillis - (rewardBean?.systemTime ?: 0L)) / 1000
    }

    /** Seconds from rewardBean.systemTime until next day 05:00 */
    private fun secondsUntilNextMorning(): Long {
        val target = Calendar.getInstance().apply {
            timeInMillis = rewardBean?.systemTime ?: 0L
            set(Calendar.HOUR_OF_DAY, 5)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            // The day is added after the time is set, so a systemTime of 22:00 yields 05:00 the
            // next day, 25200 seconds later.
            add(Calendar.DATE, 1)
        }
        return (target.timeInMillis - (rewardBean?.systemTime ?: 0L)) / 1000
    }

    private fun bindClickListeners() {
        findViewById<View>(R.id.ll_record_must).click {
            // The dialog gets whatever list has arrived so far, and the item it returns is passed
            // straight to receiveReward.
            DialogManager.instance.showRecordDialog(this,lunchBeans){ it ->
                viewModel.receiveReward(it)
            }
        }

        findViewById<View>(R.id.tv_rule_must).click {
            DialogManager.instance.showRuleDialog(this)
        }

        findViewById<View>(R.id.iv_back_must).click {
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initDataObserver() {

        // Both buttons of this coin dialog only dismiss the popup.
        viewModel.getRedPacketCoinLiveData().observe(this, Observer { coinData ->
            coinData?.run {

                DialogManager.instance.showRewardDialog(
                    this@LunchTimeActivity,
                    coinData.receivePoint.toString(),
                    coinData.point.toString(),
                    coinData.money.toString(),{
                        PopupActions.instance.dismiss()
                    },{
                        PopupActions.instance.dismiss()
                    })
            }
        })

        viewModel.getRewardBeans().observe(this, Observer { it ->
            it?.run {
                // A flag of 1 offers to double the reward, and watching passes the secret on to
                // getDoubleGold.
                if (it.accessDoublePoint == 1) {
                    DialogManager.instance.showDoubleRewardDialog(
                        this@LunchTimeActivity,
                        it.receivePoint.toString(),
                        it.point.toString(),
                        it.money.toString(),
                        onReleaseListen = {
                            PopupActions.instance.dismiss()
                        },
                        onLookListen = {
                            PopupActions.instance.dismiss()
                            viewModel.getDoubleGold(it.doublePointSecret)
                        }
                    )
                } else {
                    DialogManager.instance.showRewardDialog(
                        this@LunchTimeActivity,
                        it.receivePoint.toString(),
                        it.point.toString(),
                        it.money.toString(),{
                            PopupActions.instance.dismiss()
                        },{
                            PopupActions.instance.dismiss()
                        })
                }
            }

            // This sits outside the null check, so the list reloads on every emission, even a null
            // one.
            viewModel.getLunchTimeList()
        })

        viewModel.getLunchBeans().observe(this, Observer { beans ->
            beans?.run {
                lunchBeans = beans
                // Status 2 marks the meal offered for a normal claim. Only the first one is used.
                val currentMealList = beans.filter { it.status == 2 }
                val currentMeal = currentMealList.firstOrNull()
                // The row is made visible again on each emission, since an earlier list may have
                // hidden it.
                findViewById<View>(R.id.ll_current_must).visibility = View.VISIBLE
                if (currentMeal == null) {
                    val oldMealList = beans.filter { it.status == 0 }
                    // With no claimable meal, the last status-0 entry is offered as a make-up
                    // claim. The row is hidden only when neither kind exists.
                    val oldMeal = oldMealList.lastOrNull()
                    if (oldMeal == null){
                        findViewById<View>(R.id.ll_current_must).visibility = View.GONE
                    }else{
                        findViewById<TextView>(R.id.tv_current_must).text = "补签领取${mealLabel(oldMeal.filed)}补贴"
                        // The listener is replaced on each emission, so a tap always claims the
                        // type of the meal shown now.
                        findViewById<View>(R.id.ll_current_must).click {
                            DialogConfirm.instance.showConfirmDialog(this@LunchTimeActivity,true,null, onConfirmListen = {
                                viewModel.receiveReward(
                                    oldMeal.type.toString()
                                )
                            })
                        }
                    }
                }else{
                    findViewById<TextView>(R.id.tv_current_must).text = "领取${mealLabel(currentMeal.filed)}补贴"

                    findViewById<View>(R.id.ll_current_must).click {
                        DialogConfirm.instance.showConfirmDialog(this@LunchTimeActivity,true,null, onConfirmListen = {
                            viewModel.receiveReward(
                                currentMeal.type.toString()
                            )
                        })
                    }

                    findViewById<TextView>(R.id.tv_meal_time_must).text = "饭点时间：${currentMeal.startTime}-${currentMeal.endTime}"
                }

                // The first status-3 entry is the upcoming meal the countdown targets. With none,
                // it counts to 05:00 the next day and shows the morning hours.
                val beforeMealList = beans.filter { it.status == 3 }
                val beforeMeal = beforeMealList.firstOrNull()
                if (beforeMeal == null) {
                    startCountdown(secondsUntilNextMorning(), "morning")
                    findViewById<TextView>(R.id.tv_meal_time_must).text = "饭点时间：05:00-09:00"
                } else {
                    startCountdown(secondsUntilMeal(beforeMeal.filed), beforeMeal.filed)
                    // The meal-time text from the current meal takes precedence. The upcoming
                    // meal's hours fill it only when it is still empty.
                    if (findViewById<TextView>(R.id.tv_meal_time_must).text.isEmpty()){
                        findViewById<TextView>(R.id.tv_meal_time_must).text = "饭点时间：${beforeMeal.startTime}-${beforeMeal.endTime}"
                    }
                }
            }
        })


        // Stores the bean that the countdown helpers read systemTime from when the next list
        // arrives.
        viewModel.getLunchRewardBean().observe(this, Observer { bean ->
            bean?.run {
                rewardBean = bean
            }
        })
    }

    override fun loadData() {

    }

    override fun getViewModelClass(): Class<LunchTimeViewModel> {
        return LunchTimeViewModel::class.java
    }

    override fun initView() {
        val titleBar = R.id.title_bar_must
        ImmersionBar.with(this).titleBar(titleBar).statusBarDarkFont(isDarkFont()).init()
        bindClickListeners()
        // This is the first load. The list is requested only when the reward-time check passes
        // true to the callback.
        viewModel.getLunchRewardTime {
            if (it) viewModel.getLunchTimeList()
        }
    }
}
