package com.jallenia.tools.model

/** The sleep subsidy state (getSleepSing): server time in ms; status 0 not yet, 2 claimable, 1 claimed. */
data class SleepRewardBean(val systemTime: Long = 0L, val status: Int = 0)
