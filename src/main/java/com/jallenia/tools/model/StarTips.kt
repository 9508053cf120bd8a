package com.jallenia.tools.model

/** One tip about a constellation (getStarTips). */
data class StarTips(val text: String = "")
