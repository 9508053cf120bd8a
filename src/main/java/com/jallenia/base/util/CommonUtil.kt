/*
 * Formats counts for display, and reads the real channel from the app configuration.
 */
package com.jallenia.base.util

import unnamed.AppConfigManager

object CommonUtil {

    /**
     * 数量显示: 一万以下原样, 以上以"万"为单位保留一位小数, 如 12345 -> 1.2万
     */
    fun getUnitNum(num: Int): String {
        if (num < 10000) return num.toString()
        // Truncates rather than rounds. For example, 12345 / 1000 = 12, then 1.2, giving "1.2万";
        // 20000 gives 2.0, which prints as "2万".
        val wan = num / 1000 / 10.0
        return if (wan % 1 == 0.0) "${wan.toInt()}万" else "${wan}万"
    }

    /** 真实渠道 */
    fun getRealChannel(): String = AppConfigManager.config.getRealChannelValue()
}
