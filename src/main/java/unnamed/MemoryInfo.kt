/*
 * Every call reads a fresh ActivityManager.MemoryInfo, then turns it into a used percentage or
 * into a readable size with two decimals.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import com.didichuxing.doraemonkit.util.ConvertUtils

/** The device memory from the platform's ActivityManager. */
class MemoryInfo private constructor() {

    private fun read(context: Context): ActivityManager.MemoryInfo {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return info
    }

    /** The used share of the total memory, in percent. */
    fun getUsedPercent(context: Context): Int {
        val info = read(context)
        // Example: total 4000 and available 1000 give 3000*100/4000 = 75. Integer division floors
        // the result, and a zero total returns 0.
        return if (info.totalMem <= 0) 0 else ((info.totalMem - info.availMem) * 100 / info.totalMem).toInt()
    }

    fun getTotalMemory(context: Context): String = ConvertUtils.byte2FitMemorySize(read(context).totalMem, 2)

    fun getAvailableMemory(context: Context): String = ConvertUtils.byte2FitMemorySize(read(context).availMem, 2)

    companion object {
        // One shared instance, created on first access.
        val instance by lazy { MemoryInfo() }
    }
}
