/*
 * Builds the result dialog and the permission dialog as AlertDialogs, and reports the user's
 * choice through callbacks.
 */
package com.jallenia.callshow.util

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog

/**
 * 来电秀页面的对话框
 */
object DialogHelper {

    /**
     * A type not in this map gives an empty name, so the title reads just "设置成功" or "设置失败".
     */
    private val SETTING_NAMES = mapOf(1 to "来电秀", 2 to "壁纸", 3 to "铃声")

    /**
     * 设置结果: type 1 来电秀, 2 壁纸, 3 铃声; 对话框关闭后回调 onDismiss
     */
    fun showSettingsResultDialog(
        cancelable: Boolean,
        activity: Activity,
        type: Int,
        isSuccess: Boolean,
        onDismiss: () -> Unit
    ): Dialog? {
        // Returns null for a closing activity; then onDismiss never runs, so callers cannot rely
        // on it.
        if (activity.isFinishing || activity.isDestroyed) return null
        val name = SETTING_NAMES[type] ?: ""
        val dialog = AlertDialog.Builder(activity)
            .setTitle(if (isSuccess) "${name}设置成功" else "${name}设置失败")
            .setMessage(if (isSuccess) "已为你设置好${name}" else "请检查权限后重试")
            .setCancelable(cancelable)
            .setPositiveButton("知道了", null)
            .setOnDismissListener { onDismiss() }
            .create()
        dialog.show()
        return dialog
    }

    /**
     * 权限说明: 点击"去开启"后关闭并回调 onConfirm
     */
    fun showPermissionIntroDialog(activity: Activity, onConfirm: () -> Unit): Dialog {
        val dialog = AlertDialog.Builder(activity)
            .setTitle("开启权限")
            .setMessage("来电秀需要电话、通讯录、悬浮窗、通知使用权、修改系统设置和后台弹出界面等权限，才能在来电时显示视频")
            .setCancelable(false)
            .setPositiveButton("去开启") { _, _ -> onConfirm() }
            .create()
        dialog.show()
        return dialog
    }
}
