package com.jallenia.tools.model

/** The match text of two blood types (matchBlood). */
data class BloodMatchData(val content: String = "")
