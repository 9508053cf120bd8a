/*
 * Returns the MD5 of a string's UTF-8 bytes as 32 lowercase hex characters.
 */
package com.jallenia.ad.util

import java.security.MessageDigest

object Md5Util {
    /**
     * @param content 所需加密的字符串
     *
     * @return md5 加密后16进制编码
     */
    fun md5(content: String): String {
        val digest = MessageDigest.getInstance("MD5")
        val results = digest.digest(content.toByteArray())
        val sb = StringBuilder(results.size * 2)
        for (b in results) {
            var strTemp = Integer.toHexString(b.toInt())
            if (b < 0x10) strTemp ="0" + strTemp
            // Keeping the last two characters gives two digits per byte: -1 widens to ffffffff and
            // yields ff, while 10 gives a, padded to 0a.
            sb.append(strTemp.substring(strTemp.length - 2))
        }
        return sb.toString()
    }
}
