package com.jallenia.callshow

import android.content.Intent
import android.os.SystemClock
import com.jallenia.ad.advance
import com.jallenia.ad.runUntil
import com.jallenia.callshow.ui.main.MainActivity
import com.jallenia.callshow.ui.splash.SplashActivity
import com.jallenia.server.AppServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun launcherShowsTheSplashThenMainActivity() {
        AppServer.start()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        var next: Intent? = null
        runUntil { advance(200); next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        Robolectric.buildActivity(MainActivity::class.java, next).setup()
        assert(splash.isFinishing)
    }

    @Test
    fun aSecondStartOfTheSameScreenWithin500msIsRefused() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val intent = Intent(main, SplashActivity::class.java)
        main.startActivity(intent)
        main.startActivity(intent)
        assertNotNull(shadowOf(main).nextStartedActivity)
        assertNull(shadowOf(main).nextStartedActivity)
        SystemClock.sleep(501)
        main.startActivity(intent)
        assertNotNull(shadowOf(main).nextStartedActivity)
    }
}
