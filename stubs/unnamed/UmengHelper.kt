// Stand-in for the app's Umeng analytics helper (Umeng is not served): initialising records nothing and sends nothing.
package unnamed

import android.app.Application

object UmengHelper {
    var isInitialized = false
        private set

    fun init(app: Application) {
        isInitialized = true
    }
}
