package com.jallenia.tools.model

/** The result of the character test (characterAnalysis). */
data class CharacterAnalysisData(
    val occupation: String = "",
    val alphabet: String = "",
    val summarize: List<String>? = null,
    val desc: List<String>? = null,
    val characteristic: List<Characteristic>? = null
)
