package com.jallenia.base.data.bean

/** The signed-in user (the login calls); LoginManager.getUserId reads its user id. */
data class LoginInfoBean(val userId: String = "")
