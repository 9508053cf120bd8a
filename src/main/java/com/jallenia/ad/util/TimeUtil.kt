/*
 * Formats a date as yyyy-MM-dd in the default time zone, using a new SimpleDateFormat on each
 * call.
 */
package com.jallenia.ad.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object TimeUtil {

    /**
     * 本地日期，如 2024-05-01
     */
    fun getLocalData(): String = format(Calendar.getInstance())

    /**
     * 明天的本地日期
     */
    fun getTomorrowLocalData(): String =
        format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) })

    private fun format(calendar: Calendar): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.time)
}
