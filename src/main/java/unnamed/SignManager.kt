package unnamed

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jallenia.base.util.Utils
import com.jallenia.startover_lib.repository.bean.RewardHistoryModel
import com.jallenia.startover_lib.repository.bean.SignBean
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar

/**
 * The seven-day red-packet sign-in, kept on the device: the seven days start on the first visit; each sign gives a
 * twentieth of what is still missing to 100, floored to the cent, so the total nears 100 without reaching it.
 */
object SignManager {
    private const val DAYS = 7
    private const val WITHDRAW_SUM = 100
    private const val SHARE = 20
    private const val KEY_SIGN_LIST = "sign_list"
    private const val KEY_REWARD_HISTORY = "reward_history"

    private val gson = Gson()
    private val prefs by lazy { Utils.getApp().getSharedPreferences("red_packet_sign", Context.MODE_PRIVATE) }

    fun getCurrentCalendar(): Calendar = Calendar.getInstance()

    /** The seven days, made from today's date on the first call. */
    fun getSignList(): MutableList<SignBean> {
        prefs.getString(KEY_SIGN_LIST, null)?.let {
            return gson.fromJson(it, object : TypeToken<ArrayList<SignBean>>() {}.type)
        }
        val first = todayMidnight()
        val days = (1..DAYS).mapTo(ArrayList()) { index ->
            SignBean(date = (first.clone() as Calendar).apply { add(Calendar.DATE, index - 1) }.timeInMillis,
                indexDate = index)
        }
        saveSignList(days)
        return days
    }

    fun saveSignList(list: List<SignBean>) {
        prefs.edit().putString(KEY_SIGN_LIST, gson.toJson(list)).apply()
    }

    /** Today's day of [list], or null before the first or after the seventh day. */
    fun getTodaySign(list: List<SignBean>): SignBean? {
        val today = todayMidnight().timeInMillis
        return list.firstOrNull { it.date == today }
    }

    /** What one sign gives now: a twentieth of what the days of [list] still miss to 100, floored to the cent. */
    fun getTodayAward(list: List<SignBean>): Double {
        val missingCents = WITHDRAW_SUM * 100L - list.sumOf { cents(it.awardSize) }
        return (missingCents / SHARE) / 100.0
    }

    /** Counts one sign of [award] on [model], a day of [list], and stores the list. */
    fun sign(award: Double, model: SignBean, list: List<SignBean>) {
        model.isSign = true
        model.signCount++
        model.awardSize = (cents(model.awardSize) + cents(award)) / 100.0
        saveSignList(list)
    }

    fun getTotalMoney(): Double = getSignList().sumOf { cents(it.awardSize) } / 100.0

    fun formatMoney(money: Double): String = BigDecimal(money).setScale(2, RoundingMode.HALF_UP).toPlainString()

    fun getRewardHistory(): ArrayList<RewardHistoryModel>? =
        prefs.getString(KEY_REWARD_HISTORY, null)?.let {
            gson.fromJson(it, object : TypeToken<ArrayList<RewardHistoryModel>>() {}.type)
        }

    fun saveRewardHistory(list: List<RewardHistoryModel>) {
        prefs.edit().putString(KEY_REWARD_HISTORY, gson.toJson(list)).apply()
    }

    private fun cents(money: Double): Long = Math.round(money * 100)

    private fun todayMidnight(): Calendar = getCurrentCalendar().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
