/*
 * One lazily made instance builds each popup with the companion's dialog helper, which makes it
 * non-cancelable, fills it and hands it to PopupActions.instance to show. The two reward popups
 * share showReward and differ only in the button label. Rule popups, also used by DialogHelper,
 * close through PopupActions, while the reward popup leaves closing to the caller's callbacks.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jallenia.tools.model.LunchBeans

/** The meal and sleep subsidy popups: reward, double reward, rules and the day's meal record. */
class DialogManager private constructor() {

    fun showRewardDialog(
        context: Context, receivePoint: String, point: String, money: String,
        onReleaseListen: () -> Unit, onLookListen: () -> Unit
    ) {
        showReward(context, receivePoint, point, money, "开心收下", onReleaseListen, onLookListen)
    }

    fun showDoubleRewardDialog(
        context: Context, receivePoint: String, point: String, money: String,
        onReleaseListen: () -> Unit, onLookListen: () -> Unit
    ) {
        showReward(context, receivePoint, point, money, "翻倍领取", onReleaseListen, onLookListen)
    }

    fun showRuleDialog(context: Context) {
        showRule(context, "1. 每天早饭（05:00-09:00）、午饭（11:00-14:00）、晚饭（17:00-20:00）、宵夜（21:00-24:00）各可领取一次补贴。\n" +
                "2. 错过的饭点可在领取记录中补签领取。\n3. 领取后可选择翻倍领取。")
    }

    /** Today's meals and their state; a missed one is claimed again by its type. */
    fun showRecordDialog(context: Context, lunchBeans: LunchBeans?, onReceive: (String) -> Unit) {
        val dialog = dialog(context, R.layout.dialog_meal_record)
        val records = dialog.findViewById<ViewGroup>(R.id.ll_records)
        // A null lunchBeans leaves the list empty, but the popup still shows.
        lunchBeans?.forEach { meal ->
            val row = LayoutInflater.from(context).inflate(R.layout.item_meal_record, records, false)
            // For example, filed "noon" with times 11:00 and 14:00 shows "午饭 11:00-14:00"; the
            // times print as stored.
            row.findViewById<TextView>(R.id.tv_meal).text = "${mealLabel(meal.filed)} ${meal.startTime}-${meal.endTime}"
            row.findViewById<TextView>(R.id.tv_status).text = when (meal.status) {
                0 -> "补签领取"
                1 -> "已领取"
                2 -> "可领取"
                else -> "未开始"
            }
            // Only a missed meal (status 0) gets a click handler. It closes the popup first, then
            // passes the meal's type as text to onReceive.
            if (meal.status == 0) {
                row.setOnClickListener {
                    PopupActions.instance.dismiss()
                    onReceive(meal.type.toString())
                }
            }
            records.addView(row)
        }
        PopupActions.instance.show(dialog)
    }

    private fun showReward(
        context: Context, receivePoint: String, point: String, money: String, action: String,
        onReleaseListen: () -> Unit, onLookListen: () -> Unit
    ) {
        val dialog = dialog(context, R.layout.dialog_meal_reward)
        dialog.findViewById<TextView>(R.id.tv_coin).text = "+$receivePoint"
        // For example, point "1000" and money "0.1" show as "1000≈0.1元".
        dialog.findViewById<TextView>(R.id.tv_cash).text = "$point\u2248${money}元"
        // Neither button dismisses this popup. onReleaseListen and onLookListen must close it,
        // because dialog() made it non-cancelable.
        dialog.findViewById<View>(R.id.iv_close).setOnClickListener { onReleaseListen() }
        dialog.findViewById<TextView>(R.id.btn_look).apply {
            text = action
            setOnClickListener { onLookListen() }
        }
        PopupActions.instance.show(dialog)
    }

    /**
     * Any field other than morning, noon or night is labelled 宵夜.
     */
    private fun mealLabel(field: String) = when (field) {
        "morning" -> "早饭"
        "noon" -> "午饭"
        "night" -> "晚饭"
        else -> "宵夜"
    }

    companion object {
        val instance by lazy { DialogManager() }

        internal fun dialog(context: Context, layoutId: Int) = Dialog(context).apply {
            setContentView(layoutId)
            // Back and outside taps do nothing, so each popup must offer its own way to close.
            setCancelable(false)
        }

        internal fun showRule(context: Context, rule: String) {
            val dialog = dialog(context, R.layout.dialog_rule)
            dialog.findViewById<TextView>(R.id.tv_rule).text = rule
            dialog.findViewById<View>(R.id.iv_close).setOnClickListener { PopupActions.instance.dismiss() }
            PopupActions.instance.show(dialog)
        }
    }
}
