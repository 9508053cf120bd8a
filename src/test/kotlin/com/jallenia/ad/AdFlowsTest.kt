/*
 * Drives each ad kind through the public calls of an AdTestActivity: feed, interstitial,
 * full-screen video, reward video and cold splash. It records each callback as a string in events,
 * then checks the callbacks' order, the container's children and the stored CPM totals. setUp runs
 * startAdModule, so the TTAdSdk error code and the stored keys start clean, and JUnit's fresh
 * instance per test gives an empty events. Ads arrive asynchronously: runUntil idles the main
 * looper until a wanted event appears, and advance moves its clock for timed steps. An ad's window
 * is clicked through its views as a user would.
 */
package com.jallenia.ad

import android.os.Looper
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.jallenia.ad.activity.RewardVideoActivity
import com.jallenia.ad.listener.FeedAdListener
import com.jallenia.ad.util.AdReportUtil
import com.jallenia.ad.util.MMKVUtil
import com.jallenia.base.ad.util.InterstitialAdUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Each ad kind, through AdBaseActivity's own methods, on the ad SDK stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class AdFlowsTest {
    /**
     * Callbacks in order of arrival. Assertions compare it as a list, so both order and repeats
     * matter.
     */
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        startAdModule()
    }

    @Test
    fun feedAdFillsTheContainerAndClosesOnDislike() {
        val activity = newAdActivity()
        activity.loadFeedAd(activity.container, feedAdListener = object : FeedAdListener {
            override fun onAdShow() { events += "show" }
            override fun onDislike() { events += "dislike" }
        })
        // Showing is asynchronous; waiting for the event keeps the child count from being read
        // before the ad view is added.
        runUntil { "show" in events }
        assertEquals(1, activity.container.childCount)
        // The dislike control is matched by the content description ×. Clicking it must fire
        // onDislike and remove the ad view.
        activity.container.getChildAt(0).findViewWithText("×").performClick()
        assertEquals(listOf("show", "dislike"), events)
        assertEquals(0, activity.container.childCount)
    }

    @Test
    fun localFeedForBlackDevicesShowsTheServersAdAndClosesOnAReason() {
        // The local server answers the ad module's requests on this path. It is stopped in
        // finally, so later tests never reach it.
        com.jallenia.server.AppServer.start()
        try {
            // Marking the device black in the key-value store sends loadFeedAd to the ad the
            // server supplies.
            MMKVUtil.save("isBlack", "1")
            val activity = newAdActivity()
            activity.loadFeedAd(activity.container, feedAdListener = object : FeedAdListener {
                override fun onAdShow() { events += "show" }
                override fun onDislike() { events += "dislike" }
            })
            runUntil { "show" in events }
            activity.container.getChildAt(0).findViewById<android.view.View>(R.id.iv_close_feed).performClick()
            // The close icon opens a reason dialog. Idling lets that dialog show before it is
            // searched.
            shadowOf(Looper.getMainLooper()).idle()
            // Picking a reason, not the close icon alone, is what fires onDislike and empties the
            // container.
            latestDialogView(R.id.tv3).performClick()
            assertEquals(listOf("show", "dislike"), events)
            assertEquals(0, activity.container.childCount)
        } finally {
            com.jallenia.server.AppServer.stop()
        }
    }

    @Test
    fun interstitialShowsClosesAndCountsAutoShows() {
        val activity = newAdActivity()
        // The count may already be nonzero, so only the increase is checked.
        val before = InterstitialAdUtil.todayShowCount
        activity.startInterstitial(onShow = { events += "show" }, onClose = { events += "close" })
        runUntil { "show" in events }
        latestDialogButton("关闭").performClick()
        runUntil { "close" in events }
        // One displayed interstitial must add exactly one to the count.
        assertEquals(before + 1, InterstitialAdUtil.todayShowCount)
    }

    @Test
    fun fullVideoLoadsShowsAndCloses() {
        val activity = newAdActivity()
        // Positional callbacks. The expected list requires loading to be reported before the show,
        // and the close to come last.
        activity.loadFullVideoAd({ events += "loaded" }, { events += "show" }, { events += "close" })
        runUntil { "show" in events }
        latestDialogButton("关闭").performClick()
        runUntil { "close" in events }
        assertEquals(listOf("loaded", "show", "close"), events)
    }

    @Test
    fun rewardVideoWatchedToTheEndRewards() {
        val activity = newAdActivity()
        activity.loadRewardAd(onShow = { events += "show" }, onReward = { events += "reward" },
            inValid = { events += "invalid" }, always = { events += "always" })
        // Each pass moves the looper clock 200 ms, so a delayed load and show can fall due.
        runUntil { advance(200); "show" in events }
        // Running the clock for the full PLAY_MILLIS reaches the end of the video, which earns the
        // reward before the close.
        advance(TTRewardVideoAd.PLAY_MILLIS)
        latestDialogButton("关闭").performClick()
        runUntil { "always" in events }
        // always fires once, after reward, when the video closes.
        assertEquals(listOf("show", "reward", "always"), events)
    }

    @Test
    fun rewardVideoClosedEarlyOrNotLoadedIsInvalid() {
        val activity = newAdActivity()
        activity.loadRewardAd(onShow = { events += "show" }, onReward = { events += "reward" },
            inValid = { events += "invalid" })
        runUntil { advance(200); "show" in events }
        // Closing before PLAY_MILLIS has passed ends the video early, so inValid fires and
        // onReward never does.
        latestDialogButton("关闭").performClick()
        runUntil { "invalid" in events }

        // A nonzero loadErrorCode makes the next load fail, and inValid must fire without any
        // show. setUp resets the code for the next test.
        TTAdSdk.loadErrorCode = 40000
        activity.loadRewardAd(onReward = { events += "reward" }, inValid = { events += "invalid2" })
        runUntil { "invalid2" in events }
        assertEquals(listOf("show", "invalid", "invalid2"), events)
    }

    @Test
    fun coldSplashShowsUpToItsCapThenFinishes() {
        val activity = newAdActivity()
        activity.startColdLaunchSplash(activity.container, onShow = { events += "show" },
            onSplashAdFinished = { events += "finished" })
        runUntil { "show" in events }
        // Skipping the first splash ad leads to a second ad, not to finishing.
        activity.container.getChildAt(0).findViewWithText("跳过").performClick()
        runUntil { events.size == 2 }
        // the second ad closes by its own count-down
        advance(5_000)
        runUntil { "finished" in events }
        // The splash stops after its capped number of shows, so exactly two shows come before
        // finished.
        assertEquals(listOf("show", "show", "finished"), events)
    }

    @Test
    fun localRewardVideoForBlackDevicesShowsAndClosesInvalid() {
        // On a device marked black, the reward ad opens RewardVideoActivity instead of the SDK's
        // video.
        MMKVUtil.save("isBlack", "1")
        val activity = newAdActivity()
        activity.loadRewardAd(onShow = { events += "show" }, onReward = { events += "reward" },
            inValid = { events += "invalid" })
        // Idling lets the startActivity call be recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(RewardVideoActivity::class.java.name, intent.component!!.className)
        // The video screen is built from the recorded intent, as the system would start it.
        val video = Robolectric.buildActivity(RewardVideoActivity::class.java, intent).setup().get()
        // Closing the in-app video gives inValid, never onReward, and finishes that screen.
        video.findViewById<android.view.View>(R.id.iv_close).performClick()
        assertEquals(listOf("show", "invalid"), events)
        assertTrue(video.isFinishing)
    }

    @Test
    fun adsWhoseShowEcpmIsEmptyStillShowAndAddNothing() {
        // An empty ecpm must block no ad kind. It is restored in finally because other tests parse
        // it as a number.
        TTAdSdk.ecpm = ""
        try {
            val activity = newAdActivity()
            activity.loadFeedAd(activity.container, feedAdListener = object : FeedAdListener {
                override fun onAdShow() { events += "feed" }
            })
            activity.startInterstitial(onShow = { events += "interstitial" })
            runUntil { "interstitial" in events }
            latestDialogButton("关闭").performClick()
            activity.loadFullVideoAd({}, { events += "full" }, {})
            runUntil { "full" in events }
            latestDialogButton("关闭").performClick()
            activity.loadRewardAd(onShow = { events += "reward" })
            runUntil { advance(200); "reward" in events }
            latestDialogButton("关闭").performClick()
            activity.startColdLaunchSplash(activity.container, onShow = { events += "splash" }, onSplashAdFinished = {})
            runUntil { "splash" in events }
            assertEquals(setOf("feed", "interstitial", "full", "reward", "splash"), events.toSet())
            // An empty ecpm adds nothing to totalCpm.
            assertEquals(0, MMKVUtil.get("totalCpm", 0))
        } finally {
            TTAdSdk.ecpm = "12.5"
        }
    }

    @Test
    fun shownAdsAddTheirCpmToTheTotals() {
        val activity = newAdActivity()
        // Each pass waits for the close before starting the next interstitial, so two separate
        // shows are counted.
        repeat(2) { i ->
            activity.startInterstitial(onShow = { events += "show$i" }, onClose = { events += "close$i" })
            runUntil { "show$i" in events }
            latestDialogButton("关闭").performClick()
            runUntil { "close$i" in events }
        }
        // The ecpm is truncated to an int: "12.5" gives 12, so two shows must total 24 both in
        // totalCpm and in todayCpm.
        val cpm = TTAdSdk.ecpm.toFloat().toInt()
        assertEquals(2 * cpm, MMKVUtil.get("totalCpm", 0))
        assertEquals(2 * cpm, AdReportUtil.todayCpm)
    }
}
