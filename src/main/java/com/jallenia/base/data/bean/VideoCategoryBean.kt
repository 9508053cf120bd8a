package com.jallenia.base.data.bean

/** A video category: its id asks for its videos, its name is the tab's title. */
data class VideoCategoryBean(val id: String = "", val name: String = "")
