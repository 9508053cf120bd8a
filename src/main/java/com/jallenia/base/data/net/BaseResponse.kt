package com.jallenia.base.data.net

/** The envelope of every call-show server answer: code 200 is success, msg says why otherwise. */
data class BaseResponse<T>(val code: Int, val msg: String, val data: T)
