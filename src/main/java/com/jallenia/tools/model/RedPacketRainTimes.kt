package com.jallenia.tools.model

/** Red-packet rain plays left today, and how many more a reward video may still add (getRedPacketRainTimes). */
data class RedPacketRainTimes(val leftCount: Int = 0, val videoAddLeftCountNum: Int = 0)
