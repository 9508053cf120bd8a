package com.jallenia.tools.model

/** The connected wifi as WifiScanner reads it: its name and signal strength in dBm. */
data class NetWorkWifiBean(val ssid: String, val intensity: Int)
