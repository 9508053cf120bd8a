package com.jallenia.tools.model

/** What a zodiac sign stands for (zodiacQuery): lucky direction, numbers, flower and colours, and three readings. */
data class ZodiacQueryData(
    val name: String = "",
    val fw: String = "",
    val sz: String = "",
    val xyh: String = "",
    val sc: String = "",
    val ys: String = "",
    val sy: String = "",
    val aq: String = ""
)
