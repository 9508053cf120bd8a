package com.jallenia.tools.net

/** The envelope of every tools server answer: code 200 is success, msg says why otherwise. */
data class BaseResponse<T>(val code: Int, val msg: String, val data: T)
