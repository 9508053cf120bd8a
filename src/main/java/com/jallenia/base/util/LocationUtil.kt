/*
 * Location helpers built on one lazily created LocationManager from the app context. They check
 * whether providers are on, open the system location settings, and pick the best cached fix.
 * startLocation only reads last-known locations and never asks for fresh updates, so it can return
 * null or an old fix.
 */
package com.jallenia.base.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import androidx.annotation.RequiresPermission

/**
 * 获取定位信息
 */
object LocationUtil {

    private val locationManager: LocationManager by lazy {
        Utils.getApp().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * 检查GPS是否开启
     */
    fun isGpsEnabled(): Boolean {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * 检查是否开启定位功能
     */
    fun isLocationEnabled(): Boolean {
        // Either the network or the GPS provider being enabled is enough.
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * 打开GPS设置界面
     */
    fun openGpsSettings(context: Context) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // The caller's context starts the activity, so a non-activity context needs
        // FLAG_ACTIVITY_NEW_TASK, which is not set here.
        context.startActivity(intent)
    }

    /**
     * 开始定位
     */
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    fun startLocation(): Location? {
        var bestLocation: Location? = null
        val providers = locationManager.getProviders(true)

        for (provider in providers) {
            val location = locationManager.getLastKnownLocation(provider)
            // A smaller accuracy value means a tighter radius, so a 5 m fix replaces a 30 m one;
            // providers with no cached fix are skipped.
            if (location != null && (bestLocation == null || location.accuracy < bestLocation.accuracy)) {
                bestLocation = location
            }
        }

        return bestLocation
    }
}
