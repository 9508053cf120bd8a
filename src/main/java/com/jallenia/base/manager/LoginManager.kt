package com.jallenia.base.manager

import com.jallenia.base.util.MMKVUtil

/**
 * 登录状态：当前用户ID（未登录为空）
 */
object LoginManager {
    private const val KEY_USER_ID = "userId"

    fun getUserId(): String = MMKVUtil.get(KEY_USER_ID, "") as String
}
