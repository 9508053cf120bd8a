package com.jallenia.base.data.bean

/** A hot search word (getVideoHotWords); nothing reads its fields yet. */
class VideoHotWordBean
