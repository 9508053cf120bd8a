package com.jallenia.tools.model

/**
 * A claimed reward: cash value, coins per unit and coins received; accessDoublePoint 1 offers doubling with
 * doublePointSecret.
 */
data class RedPacketCoinData(
    val money: Double = 0.0,
    val point: Int = 0,
    val receivePoint: Int = 0,
    val accessDoublePoint: Int = 0,
    val doublePointSecret: String = ""
)
