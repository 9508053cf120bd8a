package com.jallenia.startover_lib.repository.bean

/**
 * One day of the seven-day red-packet sign-in: its date (local midnight, ms), its place 1..7, whether it was
 * signed, the signs made that day and the money they gave.
 */
data class SignBean(
    val date: Long,
    val indexDate: Int,
    var isSign: Boolean = false,
    var signCount: Int = 0,
    var awardSize: Double = 0.0
)
