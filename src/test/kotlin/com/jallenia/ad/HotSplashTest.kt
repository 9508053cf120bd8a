/*
 * Drives the hot splash under Robolectric: a screen is stopped, the clock moves past 700 ms plus
 * the configured hotSplashInterval, and restarting the screen must launch FrontActivity. That
 * FrontActivity is then built and polled until its ad container holds a view, and the 跳过 view in
 * it is clicked until the activity finishes. A later trip of only 700 ms must launch nothing, so
 * the return alone does not trigger the splash; the time away must also pass the interval.
 */
package com.jallenia.ad

import android.view.ViewGroup
import androidx.startup.InitializationProvider
import com.jallenia.callshow.App
import com.jallenia.callshow.ui.splash.FrontActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The hot splash: the App's process observer opens FrontActivity when the app comes back from the background. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = App::class)
class HotSplashTest {

    @Test
    fun backFromTheBackgroundShowsTheHotSplashOnFrontActivity() {
        // the start-up provider the manifest declares (Robolectric does not create it by itself)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.jallenia.callshow.androidx-startup")
        val app = startAdModule()
        val screen = Robolectric.buildActivity(AdTestActivity::class.java).setup()
        screen.pause().stop()
        // the process counts as in the background 700 ms after its last screen stops
        advance(700 + SQAdManager.adConfig.splash.hotSplashInterval)
        screen.start()
        // nextStartedActivity removes the intent from the queue, so the final null check sees only
        // launches made after this point.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(FrontActivity::class.java.name, intent.component!!.className)

        val front = Robolectric.buildActivity(FrontActivity::class.java, intent).setup().get()
        val container = front.findViewById<ViewGroup>(com.jallenia.callshow.R.id.splash_ad_container)
        runUntil { advance(300); container.childCount > 0 }
        container.getChildAt(0).findViewWithText("跳过").performClick()
        runUntil { front.isFinishing }

        // a short trip to the background shows none
        screen.resume().pause().stop()
        advance(700)
        screen.start()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
