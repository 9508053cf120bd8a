/*
 * Inflates layouts from several modules through DataBindingUtil and checks that each generated
 * binding's fields point into the tree it inflated. It covers an included layout's nested binding,
 * a root attached to a parent, and an Activity's content view. A root whose layout tag names
 * another layout must be refused with IllegalArgumentException.
 */
package androidx.databinding

import android.app.Activity
import android.app.Application
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.ActivityFrontSplashBinding
import unnamed.ActivityRedPacketRuleBinding
import unnamed.ActivitySplashBinding
import unnamed.ActivityWorldTimeBinding
import unnamed.R

/**
 * Running with a plain Application keeps the app's own Application class from starting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBindingTest {
    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test fun eachModulesLayoutGetsItsBinding() {
        // com.jallenia.callshow's mapper, with the included layout's own binding
        val splash = DataBindingUtil.inflate<ActivityFrontSplashBinding>(inflater, R.layout.activity_front_splash, null, false)
        // Reaching pbLaunchSplash through layoutProgress shows the included layout got its own
        // binding. A max of 100 shows it is that layout's progress bar.
        assertEquals(100, splash.layoutProgress.pbLaunchSplash.max)
        // The container's parent being the root shows the fields refer to the inflated views, not
        // to separate copies.
        assertSame(splash.root, splash.splashAdContainer.parent)
        // com.jallenia.tools' mapper, reached through collectDependencies; attached to a parent
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // With attachToParent true the root is added to parent, so it must be parent's only child.
        val time = DataBindingUtil.inflate<ActivityWorldTimeBinding>(inflater, R.layout.activity_world_time, parent, true)
        assertSame(parent.getChildAt(0), time.root)
        assertSame(time.root, time.chinaTimeText.parent)
        // com.jallenia.sign_utils' mapper
        val rule = DataBindingUtil.inflate<ActivityRedPacketRuleBinding>(inflater, R.layout.activity_red_packet_rule, null, false)
        assertSame(rule.root, rule.titleBar.parent)
        // an Activity's content view
        Robolectric.buildActivity(Activity::class.java).setup().use {
            val main = DataBindingUtil.setContentView<ActivitySplashBinding>(it.get(), R.layout.activity_splash)
            // The binding must hold the very views the activity shows, so findViewById returns the
            // same object.
            assertSame(it.get().findViewById(R.id.splashContainer), main.splashContainer)
        }
    }

    @Test(expected = IllegalArgumentException::class)
    fun aRootOfAnotherLayoutIsRejected() {
        // Data binding tags a layout's root as layout/<name>_0. This root names a different layout
        // than the one requested below.
        val root = FrameLayout(RuntimeEnvironment.getApplication()).apply { tag = "layout/activity_main_0" }
        // The mapper must reject the mismatch instead of binding views of the wrong layout.
        DataBinderMapperImpl().getDataBinder(null, root, R.layout.activity_splash)
    }
}
