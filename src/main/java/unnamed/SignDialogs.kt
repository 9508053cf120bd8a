/*
 * Three dialogs share one layout through showSignDialog and differ only in their texts and their
 * close action. Every amount is formatted by SignManager.formatMoney.
 */
package unnamed

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity

/** After a sign: the money it gave, the total and what is still missing to withdraw; "continue" signs again. */
object SignRewardDialog {
    fun show(activity: FragmentActivity, todayReward: Double, addSum: Double, remainMoney: Double, onContinue: () -> Unit) {
        showSignDialog(activity, "恭喜获得现金红包", "+${SignManager.formatMoney(todayReward)}元",
            "已累计${SignManager.formatMoney(addSum)}元，仅差${SignManager.formatMoney(remainMoney)}元即可提现", onContinue)
    }
}

/** Withdrawing before 100: what is still missing, and "continue" to sign again. */
object WithdrawDialog {
    fun show(context: FragmentActivity, todayReward: Double, addSum: Double, remainMoney: Double, onContinue: () -> Unit) {
        // Unlike the other two dialogs, the large amount here is the running total, shown without
        // a plus sign.
        showSignDialog(context, "满100元即可提现", "${SignManager.formatMoney(addSum)}元",
            "仅差${SignManager.formatMoney(remainMoney)}元，再签到一次可得${SignManager.formatMoney(todayReward)}元", onContinue)
    }
}

/** Leaving while signs remain today: the next sign's money; closing leaves the screen. */
object ExitDialog {
    fun show(activity: FragmentActivity, todayReward: Double, addSum: Double, remainMoney: Double, onContinue: () -> Unit) {
        // Only this dialog passes a close action, and that action finishes the activity after the
        // dialog is dismissed.
        showSignDialog(activity, "确定要离开吗？", "+${SignManager.formatMoney(todayReward)}元",
            "再签到一次即可领取，仅差${SignManager.formatMoney(remainMoney)}元即可提现", onContinue) { activity.finish() }
    }
}

/** The sign dialogs' one layout: "continue" plays a reward video, then closes and calls [onContinue]. */
private fun showSignDialog(
    activity: FragmentActivity, title: String, money: String, tip: String, onContinue: () -> Unit, onClose: () -> Unit = {}
) {
    val dialog = Dialog(activity)
    dialog.setContentView(R.layout.dialog_red_packet_sign)
    // Not cancelable, so the back key and outside taps do nothing; the dialog closes only through
    // its close or continue button.
    dialog.setCancelable(false)
    dialog.findViewById<TextView>(R.id.tv_title).text = title
    dialog.findViewById<TextView>(R.id.tv_money).text = money
    dialog.findViewById<TextView>(R.id.tv_tip).text = tip
    dialog.findViewById<View>(R.id.iv_close).setOnClickListener {
        dialog.dismiss()
        onClose()
    }
    dialog.findViewById<View>(R.id.btn_continue).setOnClickListener {
        // Today's day is reloaded from storage on each tap, so signs made since the dialog opened
        // are counted.
        val today = SignManager.getTodaySign(SignManager.getSignList())
        // Outside the seven days, or after ten signs today, the tap only shows a toast and the
        // dialog stays open.
        if (today == null || today.signCount >= 10) {
            Checks.showToast("当天赚钱次数已经用光了，请明天再来~")
            return@setOnClickListener
        }
        // The dialog is dismissed and onContinue runs only from inside the reward callback.
        RewardAdHelper.show(activity, true, onAdShown = null, onClosed = {
            dialog.dismiss()
            onContinue()
        })
    }
    dialog.show()
}
