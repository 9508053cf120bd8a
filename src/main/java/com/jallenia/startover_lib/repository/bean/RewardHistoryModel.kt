package com.jallenia.startover_lib.repository.bean

/** One line of the red-packet cash record: when, and how much. */
data class RewardHistoryModel(val date: String, val money: Double)
