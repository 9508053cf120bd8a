package com.jallenia.tools.model

/** The nine packets of the daily draw (getLotteryPacketStatus): 0 unopened, 1 opened. */
data class LotteryRedPacketData(val statusList: List<Int> = emptyList())
