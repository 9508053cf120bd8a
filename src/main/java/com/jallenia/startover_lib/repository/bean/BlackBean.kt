package com.jallenia.startover_lib.repository.bean

/** Whether the device is on the black list (getBlackId): 0 or 1. */
data class BlackBean(val isBlack: Int = 0)
