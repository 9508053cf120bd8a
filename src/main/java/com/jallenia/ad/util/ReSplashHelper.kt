/*
 * A volatile flag, set by SQAdManager.onAppForeground and cleared when SQAdBridge's hot splash
 * finishes. Reads from any thread see the latest write.
 */
package com.jallenia.ad.util

/**
 * 热启动二开屏是否正在进行：进行中不再发起新的热启动开屏
 */
object ReSplashHelper {
    @Volatile
    private var reSplash = false

    fun isReSplash(): Boolean = reSplash

    fun setReSplash(reSplash: Boolean) {
        this.reSplash = reSplash
    }
}
