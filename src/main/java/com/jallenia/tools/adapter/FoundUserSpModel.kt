package com.jallenia.tools.adapter

/** One row of the user speed ranking: rank, name, download and upload. */
data class FoundUserSpModel(val rank: String, val name: String, val download: String, val upload: String)
