/*
 * list defaults to empty, and each Item holds one holiday's name, start and end days, day count,
 * tip and weekday of the start.
 */
package com.jallenia.tools.model

/** The public holidays of a year with their make-up working days (getYearHoliday). */
data class YearHolidayResult(val list: List<Item> = emptyList()) {
    data class Item(
        val name: String = "",
        val startDay: String = "",
        val endDay: String = "",
        val holiday: String = "",
        val tip: String = "",
        val dayCount: Int = 0,
        val startDayWeek: String = ""
    )
}
