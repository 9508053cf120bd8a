package com.jallenia.rewards

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jallenia.ad.latestDialogView
import com.jallenia.ad.latestDialogWith
import com.jallenia.server.AppServer
import com.jallenia.tools.activity.LunchTimeActivity
import com.jallenia.tools.activity.SleepTimeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R
import java.time.Duration
import java.util.Calendar

/** The meal and sleep subsidies through their screens and the server stand-in, at a set time of day. */
@RunWith(RobolectricTestRunner::class)
class SubsidyScreensTest {

    @Before fun setUp() {
        AppServer.start()
    }

    @After fun tearDown() {
        AppServer.stop()
        AppServer.clock = { System.currentTimeMillis() }
    }

    private fun serverTime(hour: Int) {
        val time = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }.timeInMillis
        AppServer.clock = { time }
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun dialogText(id: Int) = (latestDialogView(id) as TextView).text.toString()

    /** Confirms the claim, sees [coins] offered, and takes the doubled cash (2 x [coins]). */
    private fun claimAndDouble(coins: Int) {
        latestDialogView(R.id.tv_confirm).performClick()
        waitFor { latestDialogWith(R.id.btn_look) != null }
        assertEquals("+$coins", dialogText(R.id.tv_coin))
        latestDialogView(R.id.btn_look).performClick()
        waitFor { latestDialogWith(R.id.tv_cash) != null && dialogText(R.id.tv_cash).startsWith("${2 * coins}") }
    }

    @Test
    fun aMealIsClaimedOnceThenShowsClaimed() {
        serverTime(12)
        val screen = Robolectric.buildActivity(LunchTimeActivity::class.java).setup().get()
        waitFor { screen.text(R.id.tv_current_must) == "领取午饭补贴" }
        assertEquals("饭点时间：11:00-14:00", screen.text(R.id.tv_meal_time_must))
        // the countdown runs to the next meal: dinner at 17:00
        assertEquals("05:00:00后领取晚饭补贴", screen.text(R.id.tv_countdown_must))

        screen.findViewById<View>(R.id.ll_current_must).performClick()
        claimAndDouble(60)
        // lunch is claimed: the button offers the missed breakfast (once the list reloaded after the claim comes
        // back, which may be after the double), the record shows lunch claimed
        waitFor { screen.text(R.id.tv_current_must) == "补签领取早饭补贴" }
        screen.findViewById<View>(R.id.ll_record_must).performClick()
        val records = latestDialogView(R.id.ll_records) as ViewGroup
        val lunch = records.getChildAt(1)
        assertEquals("午饭 11:00-14:00", lunch.findViewById<TextView>(R.id.tv_meal).text.toString())
        assertEquals("已领取", lunch.findViewById<TextView>(R.id.tv_status).text.toString())
    }

    @Test
    fun afterTheLastMealTheCountdownRunsToTomorrowsBreakfast() {
        serverTime(22)
        val screen = Robolectric.buildActivity(LunchTimeActivity::class.java).setup().get()
        waitFor { screen.text(R.id.tv_current_must) == "领取宵夜补贴" }
        assertEquals("07:00:00后领取早饭补贴", screen.text(R.id.tv_countdown_must))
    }

    @Test
    fun aMealThatOpensWhenTheCountdownEndsIsOffered() {
        var now = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 4); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 58) }.timeInMillis
        AppServer.clock = { now }
        val screen = Robolectric.buildActivity(LunchTimeActivity::class.java).setup().get()
        waitFor { screen.text(R.id.tv_countdown_must).endsWith("后领取早饭补贴") }
        val claim = screen.findViewById<View>(R.id.ll_current_must)
        assertEquals(View.GONE, claim.visibility) // no meal to claim before 05:00
        now += 2000
        waitFor { screen.text(R.id.tv_current_must) == "领取早饭补贴" }
        assertEquals(View.VISIBLE, claim.visibility)
    }

    @Test
    fun theSleepSubsidyIsClaimedOnceThenShowsClaimed() {
        serverTime(21)
        val screen = Robolectric.buildActivity(SleepTimeActivity::class.java).setup().get()
        waitFor { screen.text(R.id.tv_countdown) == "领取睡觉补贴" }
        val button = screen.findViewById<View>(R.id.btn_receive)
        assertTrue(button.isSelected)

        button.performClick()
        claimAndDouble(88)
        // claimed: the button is off and the countdown runs to tomorrow's 20:00
        waitFor { screen.text(R.id.tv_countdown) == "23:00:00后领取睡觉补贴" }
        assertFalse(button.isSelected)
    }
}
