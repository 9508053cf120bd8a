/*
 * Decides whether a request should fetch a local ad, using the interval for its type.
 */
package com.jallenia.ad.config

/**
 * 本地广告的类型
 */
enum class LocalAdType {
    FEED, VIDEO
}

/**
 * 本地广告频次：每种类型每 N 次请求拉取一次本地广告（N 为 0 时不拉取）
 */
object LocalAdConfig {
    var feedInterval: Int = 1

    var videoInterval: Int = 1

    /**
     * @param count 该类型已请求的次数（含本次）
     */
    fun isNeedLoad(count: Int, type: LocalAdType): Boolean {
        val interval = when (type) {
            LocalAdType.FEED -> feedInterval
            LocalAdType.VIDEO -> videoInterval
        }
        // Interval 3: counts 3 and 6 load, while 1, 2, 4 and 5 do not. An interval of 0 or less
        // never loads, which also avoids a modulo by zero.
        return interval > 0 && count % interval == 0
    }
}
