/*
 * One background thread runs the test in a fixed order: network type, connect delay, download,
 * upload, done. Each step reports through post, which applies its change to the shared
 * NetSpeedBean on the main thread and then calls back, so the bean is only mutated there. stopTest
 * clears running, which drops later posts and ends a send loop early.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.jallenia.base.util.Utils
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

/** The figures of one speed test; speeds in bytes a second. */
class NetSpeedBean {
    val listDownloadingSpeed = ArrayList<Long>()
    val listUploadSpeed = ArrayList<Long>()
    var downloading: Long = 0
    private var upload: Long = 0
    var netType: Int = 0
    var netDelay: Long = 0

    fun getUpload(): Long = upload
    fun setUpload(value: Long) { upload = value }

    override fun toString() = "NetSpeedBean(down=$downloading, up=$upload, type=$netType, delay=$netDelay)"
}

/**
 * A speed test against this machine: it times a transfer to and from a socket on the loopback address.
 * Status codes to the callback (on the main thread): 7 network type, 8 delay, 1 a download sample, 2 the
 * download result, 3 download failed, 4 an upload sample, 5 the upload result, 6 upload failed, 9 done.
 */
class SpeedTester private constructor() {

    /**
     * Volatile because the worker and peer threads read it while the main thread writes it.
     */
    @Volatile
    private var running = false

    fun startTest(callback: (NetSpeedBean, Int) -> Unit) {
        running = true
        val main = Handler(Looper.getMainLooper())
        val bean = NetSpeedBean()
        fun post(code: Int, change: () -> Unit = {}) = main.post {
            // Checked on the main thread at delivery time, so nothing reaches the callback once
            // stopTest has run.
            if (running) {
                change()
                callback(bean, code)
            }
        }
        Thread {
            val type = netType()
            post(7) { bean.netType = type }
            val delay = connectDelay()
            post(8) { bean.netDelay = delay }
            val down = transfer(true) { sample -> post(1) { bean.listDownloadingSpeed.add(sample) } }
            if (down < 0) post(3) else post(2) { bean.downloading = down }
            val up = transfer(false) { sample -> post(4) { bean.listUploadSpeed.add(sample) } }
            if (up < 0) post(6) else post(5) { bean.setUpload(up) }
            // This change clears running only after the check has passed, so code 9 itself is
            // still delivered.
            post(9) { running = false }
        }.start()
    }

    fun stopTest() {
        running = false
    }

    private fun netType(): Int {
        @Suppress("DEPRECATION")
        val info = (Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        @Suppress("DEPRECATION")
        return when {
            // No active connection gives 0. Other legacy types map to type + 2, so TYPE_MOBILE (0)
            // becomes 2.
            info == null || !info.isConnected -> 0
            info.type == ConnectivityManager.TYPE_WIFI -> 1
            info.type == ConnectivityManager.TYPE_ETHERNET -> 9
            else -> info.type + 2
        }
    }

    /** The time to open a connection to a socket on the loopback address, in ms. */
    private fun connectDelay(): Long = try {
        // Port 0 picks a free port, and a backlog of 1 covers the single connection.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val start = SystemClock.elapsedRealtime()
            // The timed span covers the client connect plus the server accept and close.
            Socket(server.inetAddress, server.localPort).use { server.accept().close() }
            SystemClock.elapsedRealtime() - start
        }
    } catch (e: Exception) {
        -1
    }

    /** Sends [TOTAL] bytes over the loopback (to this side when [download]); the average speed, or -1. */
    private fun transfer(download: Boolean, sample: (Long) -> Unit): Long = try {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val peer = Thread {
                server.accept().use { s -> if (download) send(s) else receive(s, null) }
            }.apply { start() }
            val start = System.nanoTime()
            Socket(server.inetAddress, server.localPort).use { s -> if (download) receive(s, sample) else send(s, sample) }
            // Joining waits until the peer is done, so the measured time spans the full transfer.
            peer.join()
            val nanos = (System.nanoTime() - start).coerceAtLeast(1)
            // Example: 8 MiB in 0.5 s gives 8388608 × 2 = 16777216 bytes a second, and the product
            // fits in a Long.
            TOTAL * 1_000_000_000L / nanos
        }
    } catch (e: Exception) {
        -1
    }

    private fun send(socket: Socket, sample: ((Long) -> Unit)? = null) {
        val out = socket.getOutputStream()
        val chunk = ByteArray(CHUNK)
        var sent = 0L
        val start = System.nanoTime()
        while (sent < TOTAL && running) {
            out.write(chunk)
            sent += CHUNK
            // Sixteen chunks of 64 KiB make one MiB, so a sample falls exactly on each MiB
            // boundary, at most eight per test.
            if (sent % SAMPLE == 0L) sample?.invoke(sent * 1_000_000_000L / (System.nanoTime() - start).coerceAtLeast(1))
        }
        out.flush()
    }

    private fun receive(socket: Socket, sample: ((Long) -> Unit)?) {
        val input = socket.getInputStream()
        val buffer = ByteArray(CHUNK)
        var read = 0L
        var next = SAMPLE
        val start = System.nanoTime()
        while (true) {
            val n = input.read(buffer)
            // The loop stops when the sender closes its socket, at which point read returns -1.
            if (n < 0) break
            read += n
            // next moves up one MiB per sample, so a read that crosses a boundary triggers the
            // sample.
            if (read >= next) {
                next += SAMPLE
                sample?.invoke(read * 1_000_000_000L / (System.nanoTime() - start).coerceAtLeast(1))
            }
        }
    }

    companion object {
        private const val CHUNK = 64 * 1024
        private const val SAMPLE = 1024L * 1024
        private const val TOTAL = 8L * 1024 * 1024

        val instance by lazy { SpeedTester() }
    }
}
