package com.jallenia.tools.model

/** The match text of two zodiac signs (matchZodiac). */
data class ZodiacMatch(val data: String = "")
