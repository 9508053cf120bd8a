/*
 * While raining, a frame runnable reposts itself every 16 ms to move, prune and spawn packets and
 * then redraw; onDraw paints each packet as a filled rectangle. Taps count only while raining, and
 * stopRain clears every packet at once.
 */
package com.jallenia.tools.customview.redpacket

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.random.Random

/**
 * Drops red packets from the top while it rains; a tap reports the packet it hit (removed from the rain) or null,
 * with the tap's position.
 */
class RedPacketRainView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * x and y are the top-left corner in view pixels; speed is in pixels per millisecond.
     */
    class RedPacket(var x: Float, var y: Float, val speed: Float)

    private val packets = mutableListOf<RedPacket>()
    private val packetWidth = 48 * resources.displayMetrics.density
    private val packetHeight = 60 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFE8433B.toInt() }
    private var listener: ((RedPacket?, Float, Float) -> Unit)? = null
    private var raining = false
    private var lastFrame = 0L
    private var lastDrop = 0L

    private val frame = object : Runnable {
        override fun run() {
            val now = SystemClock.uptimeMillis()
            // Movement scales with the real time since the last frame, so a late frame moves
            // packets further rather than slowing the fall.
            val elapsed = now - lastFrame
            lastFrame = now
            packets.forEach { it.y += it.speed * elapsed }
            packets.removeAll { it.y > height }
            // A lastDrop of 0 makes the first frame drop a packet at once; nothing drops while the
            // view is no wider than one packet.
            if (now - lastDrop >= DROP_INTERVAL && width > packetWidth) {
                lastDrop = now
                // Speed is packetHeight/1000 times 2, 3 or 4. At density 2 the height is 120 px,
                // giving 0.24 to 0.48 px per ms; x keeps the packet inside the width.
                packets.add(RedPacket(Random.nextFloat() * (width - packetWidth), -packetHeight,
                    packetHeight / 1000f * Random.nextInt(2, 5)))
            }
            invalidate()
            if (raining) postDelayed(this, FRAME)
        }
    }

    fun setOnRedPacketClickListener(listener: (RedPacket?, Float, Float) -> Unit) {
        this.listener = listener
    }

    fun startRain() {
        raining = true
        lastFrame = SystemClock.uptimeMillis()
        lastDrop = 0L
        // Removing first keeps a repeated call from running two loops.
        removeCallbacks(frame)
        post(frame)
    }

    fun stopRain() {
        raining = false
        removeCallbacks(frame)
        packets.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        packets.forEach { canvas.drawRect(it.x, it.y, it.x + packetWidth, it.y + packetHeight, paint) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!raining) return false
        if (event.action == MotionEvent.ACTION_DOWN) {
            // lastOrNull picks the newest packet under the finger, which is drawn last and so lies
            // on top.
            val hit = packets.lastOrNull {
                event.x >= it.x && event.x <= it.x + packetWidth && event.y >= it.y && event.y <= it.y + packetHeight
            }
            hit?.let { packets.remove(it) }
            listener?.invoke(hit, event.x, event.y)
        }
        return true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(frame)
    }

    private companion object {
        const val FRAME = 16L
        const val DROP_INTERVAL = 300L
    }
}
