package unnamed

import android.app.Application
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel

object AppConfigManager {

    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var config: AdConfigSource
        private set

    /** False until [init]: requests made before it go out without the config's common params. */
    fun isInitialized(): Boolean = ::config.isInitialized

    fun init(app: Application, config: AdConfigSource) {
        CacheCapacity.setup(app)
        MMKV.initialize(app, MMKVLogLevel.LevelError)
        this.config = config
    }
}
