package com.jallenia.tools.adapter

/** One row of the user speed ranking: rank, name, download and upload. */
data class FoundUserSpModel(val str1: String, val str2: String, val str3: String, val str4: String)
