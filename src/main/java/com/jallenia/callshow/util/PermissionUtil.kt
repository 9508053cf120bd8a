/*
 * Checks special permissions against the system and opens the matching system settings screen,
 * aimed at this app through a package URI. The checks need only the application context. The
 * requests need an activity and only start the screen, so a caller must check again when the user
 * comes back.
 */
package com.jallenia.callshow.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.jallenia.base.util.Utils

/**
 * 特殊权限(悬浮窗, 修改系统设置, 后台弹出界面)的检查与设置页跳转
 */
object PermissionUtil {

    fun isGrantedFloatingWindow(): Boolean = Settings.canDrawOverlays(Utils.getApp())

    fun requestFloatWindowPemission(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri(activity)))
    }

    fun isGrantedWriteSettings(): Boolean = Settings.System.canWrite(Utils.getApp())

    fun requestWriteSettingsPemission(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, packageUri(activity)))
    }

    /**
     * 系统允许有悬浮窗权限的应用从后台启动界面
     */
    fun isGrantedBgStart(): Boolean = Settings.canDrawOverlays(Utils.getApp())

    /**
     * 打开本应用的系统设置详情页
     */
    fun toSelfSettingsActivity(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri(activity)))
    }

    /**
     * Builds the package: URI that opens each settings screen on this app.
     */
    private fun packageUri(activity: Activity): Uri = Uri.parse("package:" + activity.packageName)
}
