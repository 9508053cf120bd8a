/*
 * Opens a maker-specific permission editor for this app and returns whether one was started.
 */
package com.jallenia.callshow.util

import android.content.Context
import android.content.Intent
import android.os.Build

object PermissionsUtils {

    /**
     * 打开厂商的应用权限管理页(后台弹出界面, 锁屏显示, 自启动); 没有对应页面时返回 false
     */
    fun getAppDetailSettingIntent(context: Context): Boolean {
        // Matches the lowercased maker name; a maker not listed returns false at once, and a start
        // that throws also gives false.
        val intent = when (Build.MANUFACTURER.lowercase()) {
            "xiaomi" -> Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", context.packageName)
            else -> return false
        }
        return try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: Exception) {
            false
        }
    }
}
