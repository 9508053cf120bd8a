package com.jallenia.tools.model

/** A constellation and its dates. */
data class StarInfo(val name: String = "", val date: String = "")
