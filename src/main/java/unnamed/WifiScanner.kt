/*
 * Asks the platform WifiManager, through the application context, for the current connection. It
 * returns a NetWorkWifiBean with the network name and RSSI.
 */
package unnamed

import android.content.Context
import android.net.wifi.WifiManager
import com.jallenia.tools.model.NetWorkWifiBean

/** Reads the connected wifi from the platform's WifiManager. */
object WifiScanner {

    /** The connected network's name and signal (dBm), or null while wifi is off. */
    fun getWifiInfo(context: Context): NetWorkWifiBean? {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Wifi switched off, or a missing connection info, gives null instead of a bean.
        if (!wifiManager.isWifiEnabled) return null
        val info = wifiManager.connectionInfo ?: return null
        // The platform wraps a UTF-8 SSID in double quotes, so the quotes are stripped. A null
        // SSID becomes empty.
        return NetWorkWifiBean(info.ssid.orEmpty().replace("\"", ""), info.rssi)
    }
}
