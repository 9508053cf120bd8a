package com.jallenia.tools

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.jallenia.base.util.Utils
import com.jallenia.server.AppServer
import com.jallenia.tools.activity.ZodiacMatchResultActivity
import com.jallenia.tools.activity.ZodiacQueryResultActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The tool screens of issue 7, each pair through its own start helper and the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToolScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        Utils.init(app)
        AppServer.start()
    }

    @After fun tearDown() = AppServer.stop()

    /** Runs the main looper until [done] holds (the screens load on Dispatchers.IO). */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** A screen to start the others from. */
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** The screen that [from] last asked for through a start helper. */
    private fun <T : Activity> next(cls: Class<T>, from: Activity = host): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test fun zodiacMatchShowsTheServersMatchForThePair() {
        ZodiacMatchResultActivity.launch(host, null, true, "鼠", "牛")
        val result = next(ZodiacMatchResultActivity::class.java)
        waitFor { result.text(R.id.must_match_content_tv).isNotEmpty() }
        assertEquals("鼠", result.text(R.id.must_zodiac_male_tv))
        assertEquals("牛", result.text(R.id.must_zodiac_female_tv))
        assertTrue(result.text(R.id.must_match_content_tv).startsWith("男属鼠，女属牛：六合"))
    }

    @Test fun zodiacQueryShowsTheSignOrClosesOnAnEmptyKeyword() {
        ZodiacQueryResultActivity.start(host, "虎")
        val result = next(ZodiacQueryResultActivity::class.java)
        waitFor { result.text(R.id.tvZodiacName) == "属虎" }
        assertEquals("吉祥方位：南、东", result.text(R.id.tvZodiacFw))

        ZodiacQueryResultActivity.start(host, "")
        val empty = next(ZodiacQueryResultActivity::class.java)
        assertTrue(empty.isFinishing)
        assertEquals("加载错误", ShadowToast.getTextOfLatestToast())
    }
}
