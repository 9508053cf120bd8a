package com.jallenia.rewards

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.jallenia.ad.advance
import com.jallenia.ad.latestDialogView
import com.jallenia.ad.latestDialogWith
import com.jallenia.ad.runUntil
import com.jallenia.ad.startAdModule
import com.jallenia.ad.watchRewardVideo
import com.jallenia.base.util.MMKVUtil
import com.jallenia.server.AppServer
import com.jallenia.tools.activity.LotteryRedPacketActivity
import com.jallenia.tools.activity.RedPacketRainActivity
import com.jallenia.tools.activity.StartRedPacketRainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import unnamed.R

/** The daily draw and the red-packet rain through their screens, the ad stand-in and the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class RewardGamesTest {

    @Before fun setUp() {
        startAdModule()
        AppServer.start()
        MMKVUtil.delete("red_packet_play_times")
    }

    @After fun tearDown() {
        // let the ad module's reports of the last video reach the server before it stops
        advance(500)
        Thread.sleep(500)
        AppServer.stop()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun dialogText(id: Int) = (latestDialogView(id) as TextView).text.toString()

    /** Runs the main looper until [done] holds; a game's count-downs run on the wall clock (13 s, then 2 s). */
    private fun waitForGame(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            advance(200)
            Thread.sleep(20)
        }
    }

    @Test
    fun aPacketOpensAfterTheVideoAndItsCoinsShow() {
        val screen = Robolectric.buildActivity(LotteryRedPacketActivity::class.java).setup().get()
        val packet = screen.findViewById<View>(R.id.must_packet_3_iv)
        runUntil { advance(100); packet.isClickable }
        packet.performClick()
        watchRewardVideo()
        runUntil { advance(100); !packet.isClickable }
        // the first packet of the day gives 30 coins
        assertEquals("30", dialogText(R.id.tv_coin_count))
        assertEquals("30≈0.003元", dialogText(R.id.tv_coin_value))
        runUntil { advance(100); latestDialogView(R.id.iv_close).visibility == View.VISIBLE }
    }

    @Test
    fun aPacketOpensWhenTheDaysStatusCouldNotBeFetched() {
        AppServer.stop()
        System.setProperty(AppServer.SERVER_PROPERTY, "http://127.0.0.1:9") // no server: the status request fails
        val screen = Robolectric.buildActivity(LotteryRedPacketActivity::class.java).setup().get()
        Thread.sleep(500)
        advance(100)
        AppServer.start()
        screen.findViewById<View>(R.id.must_packet_3_iv).performClick()
        watchRewardVideo()
        runUntil { advance(100); latestDialogWith(R.id.tv_coin_count) != null }
        assertEquals("30", dialogText(R.id.tv_coin_count))
    }

    @Test
    fun aRainGamesHitsAreClaimedAndDoubled() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RedPacketRainActivity::class.java)
            .putExtra("have_double_model", true)
        val screen = Robolectric.buildActivity(RedPacketRainActivity::class.java, intent).setup().get()
        val rain = screen.findViewById<View>(R.id.must_red_packets_view)
        // three times while it rains, tap over the whole rain on a grid finer than a packet
        var sweeps = 0
        waitForGame {
            val density = rain.resources.displayMetrics.density
            if (sweeps < 3 && screen.findViewById<View>(R.id.must_play_count_tv).visibility == View.VISIBLE) {
                sweeps++
                for (x in 0 until rain.width step (24 * density).toInt()) for (y in 0 until rain.height step (30 * density).toInt()) {
                    val now = SystemClock.uptimeMillis()
                    rain.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat(), 0))
                }
            }
            screen.findViewById<View>(R.id.must_receive_layout).visibility == View.VISIBLE
        }
        val hits = screen.text(R.id.must_packet_count_tv).removePrefix("+").toInt()
        assertTrue(hits > 0)

        screen.findViewById<View>(R.id.must_receive_packet_any).performClick()
        watchRewardVideo()
        // the server gives 10 coins and 2 a hit, and offers to double them
        runUntil { advance(100); latestDialogWith(R.id.btn_double) != null }
        val coins = 10 + 2 * hits
        assertEquals("$coins", dialogText(R.id.tv_coin))
        latestDialogView(R.id.btn_double).performClick()
        watchRewardVideo()
        runUntil { advance(100); latestDialogWith(R.id.iv_reward_btn) != null }
        assertEquals("$coins", dialogText(R.id.tv_coin))
        assertTrue(dialogText(R.id.tv_cash).startsWith("${2 * coins}≈"))
    }

    @Test
    fun aClaimThatCannotReachTheServerSaysSo() {
        val rain = Robolectric.buildActivity(RedPacketRainActivity::class.java).setup().get()
        waitForGame { rain.findViewById<View>(R.id.must_receive_layout).visibility == View.VISIBLE }
        AppServer.stop()
        System.setProperty(AppServer.SERVER_PROPERTY, "http://127.0.0.1:9")
        rain.findViewById<View>(R.id.must_receive_packet_any).performClick()
        watchRewardVideo()
        runUntil { advance(100); ShadowToast.getTextOfLatestToast() == "当前网络异常，请稍后重试" }
    }

    @Test
    fun thePlayCountIsOneStoredValueOfBothScreens() {
        val start = Robolectric.buildActivity(StartRedPacketRainActivity::class.java).setup()
        runUntil { advance(100); start.get().text(R.id.must_packet_times_tv) == "剩余3次机会" }
        assertEquals(3, MMKVUtil.get("red_packet_play_times", 0))

        // a claimed game spends one play; back on the start screen the stored count shows
        start.pause()
        val rain = Robolectric.buildActivity(RedPacketRainActivity::class.java).setup().get()
        waitForGame { rain.findViewById<View>(R.id.must_receive_layout).visibility == View.VISIBLE }
        rain.findViewById<View>(R.id.must_receive_packet_any).performClick()
        watchRewardVideo()
        runUntil { advance(100); MMKVUtil.get("red_packet_play_times", 0) == 2 }
        start.resume()
        assertEquals("剩余2次机会", start.get().text(R.id.must_packet_times_tv))
    }
}
