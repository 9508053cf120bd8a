/*
 * Compares the build manufacturer with a fixed name, ignoring letter case.
 */
package unnamed

import android.os.Build

/** Whether the device runs Xiaomi's MIUI (its wallpapers then go through the theme manager). */
object MiuiChecker {
    fun isMiui(): Boolean = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)
}
