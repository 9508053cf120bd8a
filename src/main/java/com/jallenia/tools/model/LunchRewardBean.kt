package com.jallenia.tools.model

/** The meal subsidy state (getEatSing): server time in ms. */
data class LunchRewardBean(val systemTime: Long = 0L)
