/*
 * Being Serializable lets it travel as an Intent extra. The three texts are fixed at construction,
 * and any argument left out takes its Chinese default.
 */
package unnamed

import java.io.Serializable

/** The texts of the traffic classroom's three sections (today, week, month), passed as the "config" extra. */
class TrafficCalendarConfig(
    private val todayText: String = "今日流量",
    private val weekText: String = "本周流量",
    private val monthText: String = "本月流量"
) : Serializable {
    fun getTodayText(): String = todayText
    fun getWeekText(): String = weekText
    fun getMonthText(): String = monthText
}
