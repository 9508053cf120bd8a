/*
 * Keeps the device boot time as a mutable value, plus the model and stored ids read through
 * MMKVUtil. Most getters return constants.
 */
package unnamed

import android.os.Build
import android.os.SystemClock
import com.jallenia.ad.util.MMKVUtil
import com.jallenia.base.util.Utils

/**
 * 应用的运行设置与设备信息
 */
object AppSettings {
    /** 设备开机时间（秒） */
    var deviceStartTime: Long = bootTimeSeconds()
        private set

    val model: String? = Build.MODEL

    /** 广告 SDK 初始化后刷新设备信息 */
    fun initSettings() {
        // The field is first computed when the object is loaded. This call recomputes it, picking
        // up any wall-clock change since then.
        deviceStartTime = bootTimeSeconds()
    }

    /**
     * Wall-clock now minus elapsed time since boot gives the boot moment. For example, now
     * 10,000,000 ms and 4,000,000 ms since boot give 6,000 s.
     */
    private fun bootTimeSeconds() = (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000

    fun getOaid(): String = MMKVUtil.get("appOaid", "") as String

    fun getBusinessId(): String = MMKVUtil.get("businessId", "") as String

    fun isDebugMode(): Boolean = false

    fun isLoggingEnabled(): Boolean = false

    fun isAdDebug(): Boolean = false

    fun getPlatformGameId(): String = ""

    fun getApplicationId(): String = Utils.getApp().packageName

    fun getUmengKey(): String = ""
}
