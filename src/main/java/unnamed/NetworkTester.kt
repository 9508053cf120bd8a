/*
 * Reads the wifi gateway and SSID through WifiManager and formats byte rates. Both functions run
 * synchronously on the caller's thread.
 */
package unnamed

import android.content.Context
import android.net.wifi.WifiManager
import com.jallenia.tools.model.NetWorkWifiRouteBean
import java.math.BigDecimal
import java.math.RoundingMode

/** The router's address and the speed figures of the device screen. */
object NetworkTester {

    /** The router (the wifi's gateway): code 1 with the route, or code 0 with an empty one when there is none. */
    fun getRouteInfo(context: Context, callback: (NetWorkWifiRouteBean, Int) -> Unit) {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        @Suppress("DEPRECATION")
        val gateway = wifi?.dhcpInfo?.gateway ?: 0
        // A missing wifi service and a missing DHCP gateway both give 0 and lead to the empty
        // route.
        if (gateway == 0) {
            callback(NetWorkWifiRouteBean("", "", false), 0)
        } else {
            // The gateway int holds the address lowest byte first, so the bytes are masked out
            // from low to high.
            val ip = "${gateway and 0xFF}.${gateway shr 8 and 0xFF}.${gateway shr 16 and 0xFF}.${gateway shr 24 and 0xFF}"
            // The SSID arrives wrapped in quotes, which are stripped; a null SSID becomes empty.
            callback(NetWorkWifiRouteBean(wifi?.connectionInfo?.ssid.orEmpty().replace("\"", ""), ip, true), 1)
        }
    }

    /** Bytes a second as megabits a second, with [scale] decimals. */
    fun formatMbps(bytesPerSecond: Long, scale: Int): String =
        BigDecimal(bytesPerSecond * 8).divide(BigDecimal(1_000_000), scale, RoundingMode.HALF_UP).toPlainString()
}
