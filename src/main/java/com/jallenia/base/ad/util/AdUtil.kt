/*
 * Says, per feature, whether a rewarded video must be watched first.
 */
package com.jallenia.base.ad.util

import com.jallenia.base.util.MMKVUtil

/**
 * 功能入口是否先看激励视频
 */
object AdUtil {
    private const val KEY_FREE_SET_CALL_SHOW = "freeSetCallShow"

    /** 设置来电秀是否免费（不看广告） */
    fun setFreeSetCallShow(free: Boolean) {
        // With nothing stored, callShowAdFirst reads the default true and so needs no ad until
        // this is called with false. Wallpaper and ringtone always need one.
        MMKVUtil.save(KEY_FREE_SET_CALL_SHOW, free)
    }

    /** 设置来电秀前先看激励视频：免费设置用过之后 */
    val callShowAdFirst: Boolean
        get() = !(MMKVUtil.get(KEY_FREE_SET_CALL_SHOW, true) as Boolean)

    /** 设置壁纸前先看激励视频 */
    val wallpaperAdFirst: Boolean = true

    /** 设置铃声前先看激励视频 */
    val ringtoneAdFirst: Boolean = true
}
