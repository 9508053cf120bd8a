package com.jallenia.tools.model

/** One row of the LAN scan list. */
data class ScanningInternetModel(
    val icon: Int,
    val ipInfo: String,
    val ip: String,
    val ipName: String,
    val ipIcon: String = ""
)
