/*
 * Network state checks built on one lazily created ConnectivityManager from the app context. Each
 * public check reads the active NetworkInfo through the private property, which asks the manager
 * again each time, so results reflect the current state and never a cached one. isConnected tests
 * for a live connection, while the mobile and Wi-Fi checks test availability plus the network
 * type.
 */
package com.jallenia.base.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.annotation.RequiresPermission

/**
 * 网络状态工具类
 */
object NetworkUtil {

    private val connectivityManager: ConnectivityManager by lazy {
        Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * 检测是否连接网络
     */
    @SuppressLint("MissingPermission")
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun isConnected(): Boolean {
        val activeNetworkInfo = this.activeNetworkInfo
        // No active network gives null and therefore false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * 检测是否连接移动网络
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun isMobileData(): Boolean {
        val activeNetworkInfo = this.activeNetworkInfo
        // isAvailable only means a connection is possible, so this can be true while the mobile
        // network is still connecting.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable && activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE
    }

    /**
     * 检测是否连接WiFi
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun isWifiData(): Boolean {
        val activeNetworkInfo = this.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable && activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * 获取当前活动的网络连接信息
     */
    @get:RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    private val activeNetworkInfo: NetworkInfo?
        get() = connectivityManager.activeNetworkInfo

}
