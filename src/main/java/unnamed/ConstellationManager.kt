/*
 * One lazily made instance reads the stored name from the "constellation" preferences file, which
 * is opened on the first read. A missing key yields DEFAULT_NAME.
 */
package unnamed

import android.content.Context
import com.jallenia.base.util.Utils

/** The user's constellation (star sign), kept on the device; 白羊座 until one is chosen. */
class ConstellationManager private constructor() {

    private val prefs by lazy { Utils.getApp().getSharedPreferences("constellation", Context.MODE_PRIVATE) }

    fun getConsName(): String = prefs.getString(KEY_NAME, DEFAULT_NAME) ?: DEFAULT_NAME

    companion object {
        private const val KEY_NAME = "consName"
        private const val DEFAULT_NAME = "白羊座"
        private val manager by lazy { ConstellationManager() }

        fun getInstance(): ConstellationManager = manager
    }
}
