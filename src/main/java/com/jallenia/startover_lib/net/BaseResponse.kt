package com.jallenia.startover_lib.net

/** The envelope of every answer of the app's servers: code 200 is success, msg says why otherwise. */
data class BaseResponse<T>(val code: Int, val msg: String, val data: T)
