/*
 * Runs a seven-day sign-in page where each sign-in adds cash to stored records, the cash counts
 * toward a withdrawal threshold of 100, and at most 10 sign-ins are allowed per day. All state
 * lives in SignManager: the activity reads the sign list, today's record, the reward history and
 * the total, then renders them in refreshUi. Sign-ins are made in signToday, reached from the
 * first onResume, from a closed reward ad, and from the callbacks of the reward, withdraw and exit
 * dialogs. Each of these paths ends by calling refreshUi again. On the seventh day, a main-thread
 * Handler re-posts message 110 every second to show a countdown until the cash expires.
 */
package com.jallenia.startover_lib.redpacket

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.jallenia.startover_lib.repository.bean.RedPacketMarqueeModel
import com.jallenia.startover_lib.repository.bean.RewardHistoryModel
import com.jallenia.startover_lib.repository.bean.SignBean
import com.jallenia.startover_lib.taskchain.TaskType
import com.gyf.immersionbar.ImmersionBar
import com.stx.xmarqueeview.XMarqueeView

import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import kotlin.math.max
import kotlin.math.min

import unnamed.BaseLibActivity
import unnamed.DateUtils
import unnamed.Drawables
import unnamed.ExitDialog
import unnamed.Layouts
import com.jallenia.ad.util.LogUtil
import unnamed.MarqueeAdapter
import unnamed.RewardAdHelper
import unnamed.RewardHistoryAdapter
import unnamed.SignManager
import unnamed.SignRewardDialog
import unnamed.StartOverLib
import unnamed.TaskChainManager
import unnamed.ViewIds
import unnamed.WithdrawDialog
import unnamed.click

/**
 * @desc : 红包签到页面
 */
class RedPacketActivity : BaseLibActivity(){

    /**
     * Assigned in onCreate before the first onResume calls refreshUi, which calls setList on it.
     * Any path that reaches refreshUi earlier would hit an uninitialized lateinit.
     */
    private lateinit var mAdapter: RewardHistoryAdapter

    /**
     * Timestamp of the day-7 record, set in updateExpireText just before the countdown starts. It
     * stays 0 until then, and handleCountdownTick compares its calendar day against SignManager's
     * current day.
     */
    private var expireTime: Long = 0L

    /**
     * Gives the adapter an empty starting list. refreshUi then replaces the contents with
     * SignManager.getRewardHistory(), and signToday works on its own local list of the same name.
     */
    private var rewardHistory = ArrayList<RewardHistoryModel>()

    /**
     * Fixed set of 27 entries with an avatar, a display line and a relative time text. The marquee
     * shows them as given; nothing here updates them.
     */
    private val marqueeItems = listOf(
                                          RedPacketMarqueeModel(avatar = Drawables.avatar1, name = "下雨不打伞轻松提现了", time = "5天前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar2, name = "紫苏田螺轻松提现了", time = "7天前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar3, name = "cf火麒麟轻松提现了", time = "8天前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar4, name = "怒焰暴龙兽轻松提现了", time = "9天前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar5, name = "和和气气轻松提现了", time = "10天前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar6, name = "平安是福轻松提现了", time = "10天前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar7, name = "猪八戒轻松提现了", time = "10天前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar8, name = "常住民轻松提现了", time = "5天前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar9, name = "熬夜冠军轻松提现了", time = "7天前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar10, name = "倒霉熊轻松提现了", time = "8天前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar11, name = "抬头45°轻松提现了", time = "31分钟前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar12, name = "西洲轻松提现了", time = "33分钟前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar13, name = "意中人轻松提现了", time = "47分钟前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar14, name = "帅的被人砍轻松提现了", time = "45分钟前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar15, name = "独立日轻松提现了", time = "16分钟前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar16, name = "独立的猫轻松提现了", time = "24分钟前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar17, name = "幸福一辈子轻松提现了", time = "35分钟前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar18, name = "聪慧轻松提现了", time = "30分钟前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar19, name = "体贴温柔轻松提现了", time = "29分钟前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar20, name = "瓜子轻松提现了", time = "25分钟前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar21, name = "定义的风轻松提现了", time = "54分钟前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar22, name = "美腻仙女轻松提现了", time = "55分钟前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar23, name = "一眼万年轻松提现了", time = "59分钟前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar24, name = "枫叶轻松提现了", time = "55分钟前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar25, name = "冷轻松提现了", time = "15分钟前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar26, name = "金东轻松提现了", time = "44分钟前"),
                                          RedPacketMarqueeModel(avatar = Drawables.avatar27, name = "好吃鬼轻松提现了", time = "12分钟前"),
                                      )

    /**
     * Runs on the main looper, so the countdown can touch views directly. Every message goes to
     * handleCountdownTick, which only acts on what == 110.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg -> handleCountdownTick(msg) }

    /**
     * Per-instance flag, so the automatic sign-in runs on the first onResume only. A recreated
     * activity starts at false again.
     */
    private var autoSignDone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null or 0 layout id from the config falls back to the default layout. Any replacement
        // layout must still contain the ViewIds looked up below, or those lookups return null and
        // their updates are skipped.
        val layoutId = StartOverLib.getConfig().redPacketLayoutId() ?: 0
        setContentView(if (layoutId == 0) Layouts.activityRedPacket else layoutId)

        // statusBarDarkFont(false) gives light status-bar icons over the page header.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init()

        // 将数据传递给XMarqueeView
        findViewById<XMarqueeView>(ViewIds.marquee)?.run {
            setAdapter(MarqueeAdapter(this@RedPacketActivity, marqueeItems))
        }

        // The list adapter must exist before initListener and onResume. Both can reach refreshUi,
        // which calls mAdapter.setList.
        mAdapter = RewardHistoryAdapter(rewardHistory)
        findViewById<RecyclerView>(ViewIds.rewardList)?.run {
            adapter = this@RedPacketActivity.mAdapter
        }

        // Wires clicks only; data is first drawn in onResume.
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the page picks up changes made while another screen, such as
        // the rule page, was in front.
        refreshUi()
        // 首次进入页面自动签到一次
        val history = SignManager.getSignList()
        if (!autoSignDone) {
            autoSignDone = true
            val today = SignManager.getTodaySign(history)
            // Signs only when today has a record with fewer than 10 sign-ins. With no record for
            // today, nothing is signed.
            if (today != null && today.signCount < 10) {
                signToday()
            }
        }
    }

    private fun updateExpireText() {
        val history = SignManager.getSignList()
        val todayHistory = SignManager.getTodaySign(history)
        if (todayHistory != null) {
            // Day 7 is the last day, so the text becomes a live countdown. Message 110 is handled
            // at once, then repeats every second through scheduleCountdown.
            if (todayHistory.indexDate == 7) {
                expireTime = todayHistory.date
                handler.sendEmptyMessage(110)
            } else {
                findViewById<TextView>(ViewIds.expireTip)?.run {
                    // Shows the days left out of 7; for example, indexDate 3 gives "4天后现金失效".
                    this.text = String.format("%s天后现金失效", (7 - todayHistory.indexDate))
                }
            }
        } else {
            // No record for today means the sign-in period has passed.
            findViewById<TextView>(ViewIds.expireTip)?.run {
                this.text = "签到时间已过期"
            }
        }
    }

    /**
     * updateSignDay
     * 更新签到日期
     * @param model
     */
    private fun updateSignDay(model: SignBean) {
        // A signed day gets its cell selected, the signed icon and the signed label. An unsigned
        // day only loses the selection, so its icon and label keep whatever the layout or config
        // hook set.
        if (model.isSign) {
            when (model.indexDate) {
                1 -> {
                    findViewById<View>(ViewIds.signDay1)?.isSelected = true
                    findViewById<ImageView>(ViewIds.signDay1Icon)?.setImageResource(Drawables.signed)
                    findViewById<TextView>(ViewIds.signDay1Label)?.text = "已签"
                }
                2 -> {
                    findViewById<View>(ViewIds.signDay2)?.isSelected = true
                    findViewById<ImageView>(ViewIds.signDay2Icon)?.setImageResource(Drawables.signed)
                    findViewById<TextView>(ViewIds.signDay2Label)?.text = "已签"
                }
                3 -> {
                    findViewById<View>(ViewIds.signDay3)?.isSelected = true
                    findViewById<ImageView>(ViewIds.signDay3Icon)?.setImageResource(Drawables.signed)
                    findViewById<TextView>(ViewIds.signDay3Label)?.text = "已签"
                }
                4 -> {
                    findViewById<View>(ViewIds.signDay4)?.isSelected = true
                    findViewById<ImageView>(ViewIds.signDay4Icon)?.setImageResource(Drawables.signed)
                    findViewById<TextView>(ViewIds.signDay4Label)?.text = "已签"
                }
                5 -> {
                    findViewById<View>(ViewIds.signDay5)?.isSelected = true
                    findViewById<ImageView>(ViewIds.signDay5Icon)?.setImageResource(Drawables.signed)
                    findViewById<TextView>(ViewIds.signDay5Label)?.text = "已签"
                }
                6 -> {
                    findViewById<View>(ViewIds.signDay6)?.isSelected = true
                    findViewById<ImageView>(ViewIds.signDay6Icon)?.setImageResource(Drawables.signed)
                    findViewById<TextView>(ViewIds.signDay6Label)?.text = "已签"
                }
                7 -> {
                    findViewById<View>(ViewIds.signDay7)?.isSelected = true
                    findViewById<ImageView>(ViewIds.signDay7Icon)?.setImageResource(Drawables.signed)
                    findViewById<TextView>(ViewIds.signDay7Label)?.text = "已签"
                }
            }
        } else {
            // An indexDate outside 1..7 matches no branch in either when, so no cell changes.
            when (model.indexDate) {
                1 -> findViewById<View>(ViewIds.signDay1)?.isSelected = false
                2 -> findViewById<View>(ViewIds.signDay2)?.isSelected = false
                3 -> findViewById<View>(ViewIds.signDay3)?.isSelected = false
                4 -> findViewById<View>(ViewIds.signDay4)?.isSelected = false
                5 -> findViewById<View>(ViewIds.signDay5)?.isSelected = false
                6 -> findViewById<View>(ViewIds.signDay6)?.isSelected = false
                7 -> findViewById<View>(ViewIds.signDay7)?.isSelected = false
            }
        }

        val current = Calendar.getInstance()
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH), 0, 0, 0)
        // isToday holds only if the stored date equals local midnight of today to the millisecond,
        // so sign dates must be saved as midnight timestamps.
        val isToday = model.date == calendar.time.time
        // 更新节点显示的图片
        StartOverLib.getConfig().updateSignDayView(
                findViewById<View>(ViewIds.signDay7)?.rootView ?: return,
                model.indexDate,
                isToday,
                model.isSign
        )
    }

    private fun signToday() {
        val historyAll = SignManager.getSignList()
        val todayModel = SignManager.getTodaySign(historyAll)
        // Stops at exactly 10 sign-ins for today, before any record is written.
        if (todayModel != null && todayModel.signCount == 10) return
        var addSum = 0.0
        var remainMoney = 0.0
        var todayReward = 0.0
        val todayHistory = SignManager.getSignList()
        val model = SignManager.getTodaySign(todayHistory)
        // A sign-in happens only when today's record exists, its award is non-zero and the count
        // is below 10. Otherwise todayReward, addSum and remainMoney stay 0.0.
        if (model != null) {
            val todaySize = SignManager.getTodayAward(todayHistory)
            if (todaySize != 0.0) {
                if (model.signCount < 10) {
                    SignManager.sign(todaySize, model, todayHistory)
                    // Sums awardSize over the whole sign list after signing. For example, earlier
                    // awards of 60 plus today's 5 give addSum 65 and remainMoney 35.
                    for (day in todayHistory) {
                        addSum += day.awardSize
                    }
                    remainMoney = 100 - addSum
                    todayReward = todaySize
                }
            }
        }

        // 现金记录
        val rewardHistory = SignManager.getRewardHistory() ?: ArrayList()
        // Both branches append the same entry, so an entry dated now is added on every call, with
        // 0.0 when nothing was signed.
        if (rewardHistory.isEmpty()) {
            // BigDecimal.valueOf takes the decimal the Double prints as, so 0.29 stays 0.29 when
            // floored to two places.
            rewardHistory.add(
                    RewardHistoryModel(
                            DateUtils.currentDate(),
                            BigDecimal.valueOf(todayReward).setScale(2, BigDecimal.ROUND_FLOOR).toDouble()
                    )
            )
        } else {
            rewardHistory.add(
                    RewardHistoryModel(
                            DateUtils.currentDate(),
                            BigDecimal.valueOf(todayReward).setScale(2, BigDecimal.ROUND_FLOOR).toDouble()
                    )
            )
        }
        // Persisted before refreshUi so the list, total and progress read the new entry.
        SignManager.saveRewardHistory(rewardHistory)

        // Redraws before the dialog opens, so the page behind it already shows the new total.
        refreshUi()

        // 弹窗
        SignRewardDialog.show(this, todayReward, addSum, remainMoney) { signToday() }
    }

    /**
     * 刷新页面数据
     */
    private fun refreshUi() {
        // Order matters for remainCount. updateSignProgress writes "×N", then the lines below
        // overwrite it with "× N".
        updateExpireText()
        updateSignDays()
        updateWithdrawProgress()
        updateSignProgress()
        findViewById<TextView>(ViewIds.totalMoney)?.run {
            this.text = SignManager.formatMoney(SignManager.getTotalMoney())
        }
        // 更新现金数据
        mAdapter.setList(SignManager.getRewardHistory())

        // 更新剩余签到次数
        val todayHistory = SignManager.getSignList()
        if (todayHistory.isNotEmpty()) {
            val todayModel = SignManager.getTodaySign(todayHistory)
            if (todayModel != null) {
                findViewById<TextView>(ViewIds.remainCount)?.run {
                    // For example, 3 sign-ins show "× 7"; without a record for today the text is "
                    // × 10".
                    text = "× ${10 - todayModel.signCount}"
                }
            } else {
                findViewById<TextView>(ViewIds.remainCount)?.run {
                    text = " × 10"
                }
            }
        } else {
            findViewById<TextView>(ViewIds.remainCount)?.run {
                text = " × 10"
            }
        }
    }

    private fun scheduleCountdown() {
        // A one-second delay keeps the countdown ticking. Each tick posts the next one only while
        // the expiry day is still today.
        handler.sendMessageDelayed(handler.obtainMessage(110), 1000)
    }

    private fun handleCountdownTick(msg: Message): Boolean {
        if (msg.what == 110) {
            // The day check uses SignManager's calendar, while the countdown fields below use the
            // device clock.
            val now = SignManager.getCurrentCalendar()
            val current = Calendar.getInstance()
            val calendar = Calendar.getInstance()
            calendar.clear()
            calendar.set(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH), 0, 0, 0)

            // At 22:30:15.200 the four adds are 1h, 29min, 44s and 800ms, so calendar ends at
            // 01:29:44.800 on today's date. That timestamp, not a duration, is what
            // formatCountdown receives. None of the max(..., 0) floors can apply, because each
            // field is below its bound.
            val hourFlag = max(23 - current[Calendar.HOUR_OF_DAY], 0)
            calendar.add(Calendar.HOUR, hourFlag)
            val minuteFlag = max(59 - current[Calendar.MINUTE], 0)
            calendar.add(Calendar.MINUTE, minuteFlag)
            val secondFlag = max(59 - current[Calendar.SECOND], 0)
            calendar.add(Calendar.SECOND, secondFlag)
            val millisecondFlag = max(1000 - current[Calendar.MILLISECOND], 0)
            calendar.add(Calendar.MILLISECOND, millisecondFlag)

            LogUtil.d("当前倒计时：$hourFlag:$minuteFlag:$secondFlag:$millisecondFlag")
            val expireCalendar = Calendar.getInstance()
            expireCalendar.time = Date(expireTime)
            // While the day-7 date is still the current day, the countdown text is shown and the
            // next tick is scheduled. Once the day differs, the loop stops with the expired text.
            if (expireCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR) && expireCalendar.get(Calendar.MONTH) == now.get(Calendar.MONTH) && expireCalendar.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)) {
                findViewById<TextView>(ViewIds.expireTip)?.run {
                    this.text = String.format("%s后现金失效", DateUtils.formatCountdown(calendar.time.time))
                }
                scheduleCountdown()
            } else {
                findViewById<TextView>(ViewIds.expireTip)?.run {
                    this.text = "现金已失效"
                }
            }
        }
        // Returning false also lets the Handler's own handleMessage run after this callback.
        return false
    }

    /**
     * Goes through this class's onBackPressed, so the exit dialog can still appear.
     */
    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onRuleClick(view: View) {
        startActivity(Intent(this@RedPacketActivity, RedPacketRuleActivity::class.java))
    }

    private fun initListener() {
        findViewById<View>(ViewIds.back)?.run {
            this.setOnClickListener { onBackClick(it) }
        }

        findViewById<View>(ViewIds.rule)?.run {
            this.setOnClickListener { onRuleClick(it) }
        }

        // 天天赚钱
        findViewById<View>(ViewIds.earnButton)?.run {
            // Tapping opens a reward ad through RewardAdHelper with 2000 passed to the click
            // extension. The sign-in happens only in onClosed, after the ad is closed.
            this.click(2000) {
                RewardAdHelper.show(
                        this@RedPacketActivity,
                        true,
                        onAdShown = null,
                        onClosed = { signToday() },
                )
            }
        }

        // 提现
        findViewById<View>(ViewIds.withdraw)?.run {
            this.setOnClickListener { onWithdrawClick(it) }
        }
    }

    private fun onWithdrawClick(view: View) {
        var addSum = 0.0
        var remainMoney = 0.0
        var todayReward = 0.0
        val todayHistory = SignManager.getSignList()
        val model = SignManager.getTodaySign(todayHistory)
        // Values stay 0.0 unless a sign-in is still possible today, as in signToday.
        if (model != null) {
            val todaySize = SignManager.getTodayAward(todayHistory)
            if (todaySize != 0.0) {
                if (model.signCount < 10) {
                    // addSum is the total of all records, as shown on the page. Nothing is
                    // signed until the dialog callback runs signToday.
                    addSum = SignManager.getTotalMoney()
                    // For example, a total of 99.5 gives remainMoney 0.5.
                    remainMoney = 100 - addSum
                    todayReward = todaySize
                }
            }
        }
        // Confirming the dialog signs once through signToday, which can open the reward dialog
        // next.
        WithdrawDialog.show(
                context = this,
                todayReward = todayReward,
                addSum = addSum,
                remainMoney = remainMoney,
        ) { signToday() }
    }

    /**
     * updateWithdrawProgress
     * 更新提现进度
     */
    private fun updateWithdrawProgress() {
        // 当前金额
        val totalMoney = SignManager.getTotalMoney()
        findViewById<ProgressBar>(ViewIds.withdrawProgress)?.run {
            // toInt truncates, so a total of 87.6 shows progress 87. The bar's maximum comes from
            // the layout.
            this.progress = totalMoney.toInt()
        }
        findViewById<TextView>(ViewIds.withdrawTip)?.run {
            // Shows what is missing to 100; at or above 100 the value is zero or negative.
            this.text = "仅差${SignManager.formatMoney(100 - totalMoney)}即可提现！"
        }
    }

    private fun updateSignDays() {
        val days = SignManager.getSignList()
        // Redraws each stored day in list order, so later entries with the same indexDate
        // overwrite earlier ones.
        days.forEach { updateSignDay(it) }
    }

    private fun updateSignProgress() {
        val todayHistory = SignManager.getSignList()
        if (todayHistory != null) {
            val todayModel = SignManager.getTodaySign(todayHistory)
            if (todayModel != null) {
                // min(count, 10) >= 10 is true only when signCount is 10 or more.
                if (min(todayModel.signCount, 10) >= 10) {
                    // The earn button and counter become INVISIBLE, not GONE, so the layout keeps
                    // their space. The used-up button then shows a toast when tapped.
                    findViewById<View>(ViewIds.usedUpButton)?.visibility = View.VISIBLE
                    findViewById<View>(ViewIds.earnButton)?.visibility = View.INVISIBLE
                    findViewById<View>(ViewIds.remainCount)?.visibility = View.INVISIBLE
                    findViewById<View>(ViewIds.usedUpButton)?.setOnClickListener { showTodayUsedToast(it) }
                } else {
                    findViewById<TextView>(ViewIds.remainCount)?.run {
                        this.text = "×${10 - todayModel.signCount}"
                    }
                }
            }
        }
    }

    private fun showTodayUsedToast(view: View) {
        Toast.makeText(this, "当天赚钱机会已经用光咯~", Toast.LENGTH_SHORT).show()
    }

    override fun finish() {
        // Reports the RED_PACKET task as finished on every finish, including after the default
        // back handling.
        TaskChainManager.get().onTaskFinish(TaskType.RED_PACKET)
        super.finish()
    }

    override fun onBackPressed() {
        val historyAll = SignManager.getSignList()
        val todayModel = SignManager.getTodaySign(historyAll)
        if (todayModel != null) {
            // With sign-ins left today, back opens the exit dialog and the return stops the
            // activity from closing. Confirming the dialog signs through signToday.
            if (10 > todayModel.signCount) {
                var addSum = 0.0
                var remainMoney = 0.0
                var todayReward = 0.0
                val todayHistory = SignManager.getSignList()
                val model = SignManager.getTodaySign(todayHistory)
                if (model != null) {
                    val todaySize = SignManager.getTodayAward(todayHistory)
                    if (todaySize != 0.0) {
                        if (model.signCount < 10) {
                            addSum = SignManager.getTotalMoney()
                            remainMoney = 100 - addSum
                            todayReward = todaySize
                        }
                    }
                }
                ExitDialog.show(this, todayReward, addSum, remainMoney) { signToday() }
                return
            }
        }
        // Only with no record for today, or with all 10 sign-ins used, does back fall through to
        // the default, which ends in finish.
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Drops any queued tick, so the countdown cannot update views after the activity is
        // destroyed.
        handler.removeMessages(110)
        super.onDestroy()
    }
}
