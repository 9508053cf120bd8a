/*
 * Holds a process-wide ad config source; init sets up CacheCapacity and MMKV, then stores the
 * config, which must happen before config is read.
 */
package unnamed

import android.app.Application
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel

object AppConfigManager {

    lateinit var config: AdConfigSource
        private set

    fun init(app: Application, config: AdConfigSource) {
        CacheCapacity.setup(app)
        MMKV.initialize(app, MMKVLogLevel.LevelError)
        this.config = config
    }
}
