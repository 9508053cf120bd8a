/*
 * All work runs on one background thread, and every result is posted to the main looper, so
 * callbacks arrive in the order they were posted. scan collects addresses through ownAddresses and
 * reports the first non-loopback one as this device. It then probes each remaining address, and
 * last it posts an entry with an empty name and an empty address.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.jallenia.tools.model.NetWorkWifiRouteBean
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface

/**
 * Scans the local network for devices. It probes only this machine's own addresses (its interfaces' IPv4
 * addresses and loopback), never other hosts. Each device found is reported on the main thread, this device
 * first; a last call with isFailed = true marks the end of the scan.
 */
object LanScanner {

    fun scan(context: Context, callback: (NetWorkWifiRouteBean, Boolean) -> Unit) {
        val main = Handler(Looper.getMainLooper())
        Thread {
            val own = ownAddresses()
            // ownAddresses always appends loopback, so the list is never empty, and first() finds
            // an element even when no interface address was read.
            val self = own.firstOrNull { !it.isLoopbackAddress } ?: own.first()
            main.post { callback(NetWorkWifiRouteBean(Build.MODEL, self.hostAddress.orEmpty(), true), false) }
            for (address in own) {
                if (address == self) continue
                // Each probe waits at most 500 ms, and any exception counts as unreachable.
                val reachable = try { address.isReachable(500) } catch (e: Exception) { false }
                if (reachable) main.post { callback(NetWorkWifiRouteBean(address.hostName, address.hostAddress.orEmpty(), false), false) }
            }
            main.post { callback(NetWorkWifiRouteBean("", "", false), true) }
        }.start()
    }

    /** This machine's IPv4 addresses, loopback included. */
    private fun ownAddresses(): List<InetAddress> {
        val list = ArrayList<InetAddress>()
        try {
            // A failure while listing interfaces is swallowed, which leaves only loopback in the
            // list.
            NetworkInterface.getNetworkInterfaces()?.toList()?.forEach { nif ->
                nif.inetAddresses.toList().filterIsInstance<Inet4Address>().forEach { if (it !in list) list.add(it) }
            }
        } catch (e: Exception) {
        }
        val loopback = InetAddress.getByName("127.0.0.1")
        if (loopback !in list) list.add(loopback)
        return list
    }
}
