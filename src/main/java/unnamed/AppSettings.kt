package unnamed

import android.os.Build
import android.os.SystemClock

/** The device values that every request carries (read by RequestInterceptor). */
object AppSettings {
    /** When the device last started, in seconds since the epoch. */
    val deviceStartTime: Long
        get() = (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000

    val model: String?
        get() = Build.MODEL
}
