package unnamed

import android.app.Activity

/** The action run when a reward ad closes without its reward; none is registered, so it does nothing. */
object CallbackHolder {
    private var callback: (Activity) -> Unit = {}

    fun getCallback(): (Activity) -> Unit = callback
}
