/*
 * Stores and reads String, Int, Boolean and Long values in the default MMKV instance. The typed
 * MMKV call is chosen by the runtime type of the value or of the default.
 */
package com.jallenia.ad.util

import com.tencent.mmkv.MMKV

object MMKVUtil {
    private val mmkv by lazy {MMKV.defaultMMKV()}

    // 保存数据
    fun save(key: String, value: Any) {
        // Values of any other type are skipped without error.
        when(value){
            is String ->{
                mmkv.encode(key,value)
            }
            is Int ->{
                mmkv.encode(key,value)
            }
            is Boolean -> {
                mmkv.encode(key,value)
            }
            is Long -> {
                mmkv.encode(key,value)
            }
        }
    }

    // 获取数据
    fun get(key: String, defaultValue: Any = ""): Any? {
        // The type of the default picks the decoder, so an Int read needs an Int default. With no
        // default the key is read as a String, and any other default type returns null.
        return when(defaultValue){
            is String ->{
                mmkv.decodeString(key,defaultValue)
            }
            is Int ->{
               mmkv.decodeInt(key,defaultValue)
            }
            is Boolean ->{
               mmkv.decodeBool(key,defaultValue)
            }
            is Long -> {
                mmkv.decodeLong(key,defaultValue)
            }
            else -> {
                null
            }
        }
    }

    // 删除数据
    fun delete(key: String) {
        mmkv.remove(key)
    }
}
