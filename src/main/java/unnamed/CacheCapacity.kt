/*
 * Stores a snapshot of usable bytes in the cache directory. It reads 0 until setup runs and is not
 * refreshed afterwards.
 */
package unnamed

import android.app.Application

/**
 * 应用缓存目录的容量：启动时记下缓存目录可用空间
 */
object CacheCapacity {
    var availableBytes: Long = 0L
        private set

    fun setup(app: Application) {
        availableBytes = app.cacheDir.usableSpace
    }
}
