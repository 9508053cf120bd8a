package com.jallenia.tools.model

/** One event of this day in history: its year and title. */
data class TodayInHistoryBean(val date: String = "", val title: String = "")
