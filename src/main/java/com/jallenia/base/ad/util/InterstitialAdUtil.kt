/*
 * Counts automatic interstitial shows under a key that includes the current day string. A new day
 * reads a new key, so the count starts again from 0.
 */
package com.jallenia.base.ad.util

import com.jallenia.base.util.MMKVUtil
import com.jallenia.base.util.TimeUtil

/**
 * 自动插屏的展示次数（按天计）
 */
object InterstitialAdUtil {

    private fun key() = "interstitialShowCount_${TimeUtil.getCurrDayString()}"

    /** 今天自动插屏已展示的次数 */
    val todayShowCount: Int
        get() = MMKVUtil.get(key(), 0) as Int

    /** 自动插屏展示成功，计数 +1 */
    fun showSuccess() {
        MMKVUtil.save(key(), todayShowCount + 1)
    }
}
