package com.jallenia.base.manager

import com.jallenia.base.data.bean.LoginInfoBean
import com.jallenia.base.util.MMKVUtil

/**
 * 登录状态：当前用户ID（未登录为空）
 */
object LoginManager {
    private const val KEY_USER_ID = "userId"

    fun getUserId(): String = MMKVUtil.get(KEY_USER_ID, "") as String

    /** 登录后的用户信息, 保存其用户ID */
    var loginInfo: LoginInfoBean? = null
        set(value) {
            field = value
            MMKVUtil.save(KEY_USER_ID, value?.userId ?: "")
        }
}
