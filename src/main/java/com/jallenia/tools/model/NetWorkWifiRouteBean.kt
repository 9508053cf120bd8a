package com.jallenia.tools.model

/** A device on the local network; isFacility marks this device itself. */
data class NetWorkWifiRouteBean(val ssid: String, val ip: String, val isFacility: Boolean)
