/*
 * Checks and restarts this app's notification listener access. Toggling the component makes the
 * system drop its binding, and bind again if enabled.
 */
package com.jallenia.callshow.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.service.notification.NotificationListenerService
import androidx.core.app.NotificationManagerCompat

object NewNotificationUtils {

    /**
     * 本应用是否已获得通知使用权(通知监听)
     */
    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)

    /**
     * 切换本应用通知监听服务的组件状态, 让系统重新绑定它
     */
    fun toggleNotificationListenerService(context: Context, enable: Boolean) {
        val pm = context.packageManager
        // Finds every service in this package that declares the notification listener action.
        val services = pm.queryIntentServices(
            Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(context.packageName), 0
        )
        services.forEach {
            val component = ComponentName(context, it.serviceInfo.name)
            // Always disabled first. Passing enable = false leaves it off, while true turns it
            // back on so the system rebinds. DONT_KILL_APP keeps the process running during the
            // change.
            pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
            if (enable) {
                pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
            }
        }
    }
}
