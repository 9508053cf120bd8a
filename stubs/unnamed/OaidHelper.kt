// Stand-in for the app's OAID helper over the MSA device-id SDK (not served): hands back a device id through the
// same callback, on the main looper. The id is random, made once per stand-in instance.
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID

class OaidHelper(private val callback: (String?) -> Unit) {
    fun getDeviceIds(context: Context, certificate: String) {
        val oaid = UUID.randomUUID().toString()
        Handler(Looper.getMainLooper()).post { callback(oaid) }
    }
}
