package com.jallenia.tools.model

/** The personality of a birthday (queryBirthPersonal). */
data class BirthPersonalData(val title: String = "", val content: String = "")
