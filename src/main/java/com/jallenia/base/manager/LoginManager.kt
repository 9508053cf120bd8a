/*
 * Keeps the login record as a JSON string in MMKV, where an empty string means logged out. Every
 * read of loginInfo parses the stored string again, and setting null clears it.
 */
package com.jallenia.base.manager

import com.google.gson.Gson
import com.jallenia.base.data.bean.LoginInfoBean
import com.jallenia.base.util.MMKVUtil

/**
 * 登录状态：当前登录信息（保存在本地，未登录为空）
 */
object LoginManager {
    private const val KEY_LOGIN_INFO = "loginInfo"

    var loginInfo: LoginInfoBean?
        get() = (MMKVUtil.get(KEY_LOGIN_INFO, "") as String).takeIf { it.isNotEmpty() }
            ?.let { Gson().fromJson(it, LoginInfoBean::class.java) }
        set(value) = MMKVUtil.save(KEY_LOGIN_INFO, if (value == null) "" else Gson().toJson(value))

    /**
     * Empty when logged out or when the stored record has no user id.
     */
    fun getUserId(): String = loginInfo?.userId.orEmpty()
}
