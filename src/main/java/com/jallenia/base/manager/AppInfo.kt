/*
 * Supplies fixed project, client and channel ids, plus values read from the installed package, for
 * use in requests and reporting.
 */
package com.jallenia.base.manager

import com.jallenia.base.util.Utils

/**
 * 应用信息：项目、客户端、渠道与版本
 */
object AppInfo {
    private const val PROJECT_ID = "3"
    private const val APP_CLIENT = "10003"
    private const val CHANNEL = "official"

    /** 真实渠道（安装来源） */
    class RealChannel(val value: String)

    fun getProjectId(): String = PROJECT_ID

    fun getAppClient(): String = APP_CLIENT

    fun getChannel(): String = CHANNEL

    /**
     * The installer's package name, or "official" when the package manager reports no installer.
     * For example, a sideloaded install falls back to "official".
     */
    fun getRealChannel(): RealChannel = RealChannel(
        Utils.getApp().packageManager.getInstallerPackageName(Utils.getApp().packageName) ?: CHANNEL
    )

    /**
     * Read once per process on first use; an empty string if the package info has no version name.
     */
    private val versionName: String by lazy {
        Utils.getApp().let { it.packageManager.getPackageInfo(it.packageName, 0).versionName } ?: ""
    }

    fun getVersion(): String = versionName
}
