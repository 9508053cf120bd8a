package unnamed

import android.app.Application

/** Set up by [AppConfigManager.init] before anything else; holds the app whose cache it sizes. */
object CacheCapacity {
    var app: Application? = null
        private set

    fun setup(app: Application) {
        this.app = app
    }
}
