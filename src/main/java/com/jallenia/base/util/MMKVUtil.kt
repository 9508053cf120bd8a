/*
 * Typed key-value storage on the default MMKV instance. Both save and get choose the MMKV call
 * from the runtime type of the value or default passed in, so a key must be read back with a
 * default of the type it was saved as.
 */
package com.jallenia.base.util

import com.tencent.mmkv.MMKV

/**
 * key-value工具类
 */
object MMKVUtil{

    /**
     * 创建并获取默认的MMKV实例
     */
    private val mmkv: MMKV by lazy {
        MMKV.defaultMMKV()
    }

    /**
     * 保存对应类型的值
     */
    fun save(key: String, value: Any) {
        // Values of any type other than String, Int, Boolean or Long are silently not stored.
        when (value) {
            is String -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Boolean -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            else -> {}
        }
    }

    /**
     * 根据key和value的类型获取值
     */
    fun get(key: String, defaultValue: Any = "" ): Any? {
        // The default's type picks the decoder: the default "" reads a string, 0 reads an Int, and
        // 0L reads a Long; any other type returns null.
        return when (defaultValue) {
            is String -> mmkv.decodeString(key, defaultValue)
            is Int -> mmkv.decodeInt(key, defaultValue)
            is Boolean -> mmkv.decodeBool(key, defaultValue)
            is Long -> mmkv.decodeLong(key, defaultValue)
            else -> null
        }
    }

    /**
     * 数据删除
     */
    fun delete(key: String) {
        mmkv.remove(key)
    }

}
