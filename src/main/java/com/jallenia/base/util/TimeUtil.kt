/*
 * Gives today's date in the device's default locale and time zone.
 */
package com.jallenia.base.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtil {
    /**
     * 今天的日期，如 2024-05-01
     */
    fun getCurrDayString(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
}
