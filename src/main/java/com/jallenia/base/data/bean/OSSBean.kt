package com.jallenia.base.data.bean

/** The upload settings of getOSSParam; nothing reads its fields yet. */
class OSSBean
