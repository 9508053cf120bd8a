/*
 * Each call keeps its own last-tap time inside the listener's closure, so throttling is per view.
 */
package unnamed

import android.os.SystemClock
import android.view.View

/** A click listener that drops taps coming within [interval] ms of the last handled one. */
fun View.click(interval: Long = 500L, onClick: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // last == 0 lets the first tap through. With 500 ms, taps at 1000 and 1300 run once, and a
        // tap at 1500 runs again.
        if (last == 0L || now - last >= interval) {
            last = now
            onClick(it)
        }
    }
}
