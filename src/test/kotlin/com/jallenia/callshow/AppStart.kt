/*
 * Runs the app under Robolectric from its launcher intent, or from the class named in the
 * start.activity property, and follows the Activities each screen starts. It follows at most five
 * screens. Each screen is built with setup, given looper time, and then replaced by the next
 * started intent if there is one. The texts of the last screen's visible TextViews are printed,
 * and its decor view is drawn into an ARGB bitmap and saved as PNG at the start.png path.
 */
package com.jallenia.callshow

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.jallenia.server.AppServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (README): runs the app in Robolectric from its launcher, or from the Activity named by
 * -Dstart.activity, follows the screens it opens while the main looper runs, prints the texts on screen and writes
 * a PNG screenshot (-Dstart.png, default target/screen.png). The server stand-in (stubs/) answers its requests. Left out of the test run; `tools/start.sh` runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        println("server stand-in: ${AppServer.start()}")
        // frames wait for the clock: an endless animation would otherwise keep the looper from ever going idle
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        val name = System.getProperty("start.activity")?.takeIf { it.isNotBlank() }
        val intent = if (name != null) Intent().setClassName(app, name)
        else app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity? = null
        var next: Intent? = intent
        var screens = 0
        // The counter is tested before it is increased, so at most five Activities are built even
        // if every screen starts another.
        while (next != null && screens++ < 5) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(cls, next).setup().get()
            println("screen: ${cls.name}")
            // virtual time for the screen, real time for the work off the main thread (start-up, network)
            repeat(150) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
            next = shadowOf(app).nextStartedActivity
        }
        val root = activity!!.window.decorView
        println("texts on screen:")
        texts(root).forEach { println("  $it") }
        // coerceAtLeast(1) keeps a never-laid-out decor view from giving createBitmap a zero size,
        // which it rejects with an exception.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("start.png") ?: "target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

    /**
     * Depth first in child order; a view that is not VISIBLE hides its whole subtree, and blank
     * TextView texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
