// Stand-in for frakbot's JumpingBeans 1.3.0 (not served): three dots after a TextView's text that appear one by one
// over the loop duration and start again, until stopJumping().
package net.frakbot.jumpingbeans

import android.os.Handler
import android.os.Looper
import android.widget.TextView

class JumpingBeans private constructor(private val textView: TextView, private val loopDuration: Int) {

    private val handler = Handler(Looper.getMainLooper())
    private val base: CharSequence = textView.text
    private var dots = 0

    private val step = object : Runnable {
        override fun run() {
            dots = (dots + 1) % 4
            textView.text = "$base${".".repeat(dots)}"
            handler.postDelayed(this, (loopDuration / 4).toLong())
        }
    }

    fun stopJumping() {
        handler.removeCallbacks(step)
        textView.text = base
    }

    class Builder internal constructor(private val textView: TextView) {
        private var loopDuration = 1300

        /**
         * Does nothing here, and build() adds the dots, whereas the library appends dots that
         * bounce.
         */
        fun appendJumpingDots() = this
        fun setLoopDuration(duration: Int) = apply { loopDuration = duration }
        fun build(): JumpingBeans = JumpingBeans(textView, loopDuration).also { it.step.run() }
    }

    companion object {
        @JvmStatic
        fun with(textView: TextView) = Builder(textView)
    }
}
