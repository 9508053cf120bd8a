package com.jallenia.startover_lib.repository.bean

/** The ad switches of this install (getAdSwitchV4); the flags are 0 or 1. */
data class AdConfigBean(
    val businessId: String = "",
    val blackType: Int = 0,
    val isBlack: Int = 0,
    val compliantAdInit: Int = 1,
    val isCompliant: Int = 0
)
