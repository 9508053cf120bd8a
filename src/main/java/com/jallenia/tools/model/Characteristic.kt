package com.jallenia.tools.model

/** One trait of a character test result: its paragraphs, and the text the result screen joins from them. */
data class Characteristic(val desc: List<String> = emptyList(), var content: String = "")
