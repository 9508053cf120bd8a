package com.jallenia.tools.model

/** A claimed meal or sleep subsidy (addEatInfo); accessDoublePoint 1 offers doubling with doublePointSecret. */
data class RewardBeans(
    val money: Double = 0.0,
    val point: Int = 0,
    val receivePoint: Int = 0,
    val accessDoublePoint: Int = 0,
    val doublePointSecret: String = ""
)
