/*
 * Returns device facts as strings. The IP comes from the wifi service or the network interfaces,
 * and the rest comes from Build constants, system properties, the runtime and the default locale.
 * Null values become empty strings.
 */
package unnamed

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Locale

/** The device's facts as DeviceDetailsActivity shows them. */
object DeviceInfo {

    /** The wifi address, else the first non-loopback IPv4 address of this device's interfaces. */
    fun getIpAddress(context: Context): String {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        // A missing service or connection counts as 0, which sends the lookup to the interface
        // scan below.
        val ip = wifi?.connectionInfo?.ipAddress ?: 0
        // The int holds the first octet in its lowest byte, so 0x0101A8C0 prints as 192.168.1.1.
        if (ip != 0) return "${ip and 0xFF}.${ip shr 8 and 0xFF}.${ip shr 16 and 0xFF}.${ip shr 24 and 0xFF}"
        return try {
            // If listing the interfaces throws, or no non-loopback IPv4 address exists, the result
            // is 127.0.0.1.
            NetworkInterface.getNetworkInterfaces().toList().flatMap { it.inetAddresses.toList() }
                .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }?.hostAddress ?: "127.0.0.1"
        } catch (e: Exception) {
            "127.0.0.1"
        }
    }

    fun getBrandInfo(context: Context): String = Build.BRAND

    fun getModelInfo(context: Context): String = Build.MODEL

    fun getTags(): String = Build.TAGS.orEmpty()

    @Suppress("DEPRECATION")
    fun getSerial(): String = Build.SERIAL.orEmpty()

    fun getKernelVersion(): String = System.getProperty("os.version").orEmpty()

    fun getCpuCores(): String = Runtime.getRuntime().availableProcessors().toString()

    /** The processor line: the first supported ABI. */
    fun getLineInfo(): String = Build.SUPPORTED_ABIS.firstOrNull().orEmpty()

    fun getLanguage(): String = Locale.getDefault().toLanguageTag()
}
