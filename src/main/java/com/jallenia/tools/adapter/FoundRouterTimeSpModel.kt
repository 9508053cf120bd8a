package com.jallenia.tools.adapter

/** One router brand of the router ranking: its name, share and share label. */
data class FoundRouterTimeSpModel(val name: String, val percent: Float, val percentText: String)
