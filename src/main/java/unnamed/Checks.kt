/*
 * Toasts are shown only from the main thread. A call from another thread posts itself to a
 * main-looper Handler and runs again there, this time taking the first branch.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.jallenia.base.util.Utils

/** The app's toast helper: shows a short toast on the main thread, from any thread. */
object Checks {
    fun showToast(text: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post { showToast(text) }
        }
    }
}
