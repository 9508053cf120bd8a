package com.jallenia.base.data.bean

/** A video's like state after a like or unlike (likeVideo). */
data class LikeVideoBean(val isLike: Boolean = false, val likeNum: Int = 0)
