/*
 * Checks the limits behind the ad flows: DelegateRewardVideo's cap on concurrent requests, its
 * pool of ready ads, and how the cold splash treats load errors. useRewardLimits rebuilds the
 * whole AdConfig from the app's own with only the reward slot's reqMax and poolMax replaced. The
 * listener turns the request, limit and pool callbacks into strings in events. Delegate calls run
 * in GlobalScope and are awaited by polling with runUntil, which also drives the main looper. The
 * reward pool is a static queue shared by the process, so tests that fill it end by emptying it.
 */
package com.jallenia.ad

import com.bytedance.sdk.openadsdk.TTAdSdk
import com.jallenia.ad.config.AdConfig
import com.jallenia.ad.config.RewardVideoAdConfig
import com.jallenia.ad.delegate.DelegateRewardVideo
import com.jallenia.ad.listener.RewardedAdListener
import com.jallenia.ad.net.AdVideoEntity
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules the ad flows rest on: the pool and request limits, the cold splash's first-error rule. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
@OptIn(DelicateCoroutinesApi::class)
class AdRulesTest {
    private val events = mutableListOf<String>()

    /**
     * Only the three callbacks of the request path are recorded. events therefore shows whether an
     * ad came from a new request, a refusal or the pool.
     */
    private val listener = object : RewardedAdListener {
        override fun onBeforeAdRequest(reqCount: Int) { events += "request" }
        override fun onRequestExceedLimit(reqMax: Int) { events += "limit$reqMax" }
        override fun onAdPeekFromPool() { events += "pool" }
        override fun onAdShow() {}
        override fun onAdVideoBarClick() {}
        override fun onAdClose() {}
        override fun onVideoError() {}
        override fun onSkippedVideo() {}
        override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {}
        override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: android.os.Bundle?) {}
    }

    @Before
    fun setUp() {
        startAdModule()
    }

    private fun <T> await(deferred: Deferred<T>): T {
        // Polls instead of blocking, so main-looper work the coroutine depends on can still run.
        runUntil { deferred.isCompleted }
        // getCompleted rethrows the coroutine's exception if it failed.
        return deferred.getCompleted()
    }

    /** The app's config with the reward slot's request and pool limits replaced. */
    private fun useRewardLimits(reqMax: Int, poolMax: Int) {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // Building from the app's own config keeps every other field as the app sets it.
        val c = unnamed.AppConfigManager.config.createAdConfig(app)
        // Every argument is copied in position. Only the reward slot is replaced, keeping its id.
        SQAdManager.updateAdConfig(AdConfig(c.appId, c.appName, c.channel, c.version, c.platformId, c.isAcceptAgreement,
            c.adCfgInject, c.configureVersion, c.configureVersion2, c.splash, RewardVideoAdConfig(c.reward.id, reqMax, poolMax),
            c.interstitial, c.feed, c.full, c.isDebug, c.isLoggingEnabled, c.adDebug, c.platformGameId, c.applicationId,
            c.umengKey, c.projectId, c.appClient))
    }

    @Test
    fun requestsBeyondReqMaxAreRefusedUntilOneEnds() {
        // With reqMax 1, only one request may be in flight at a time.
        useRewardLimits(reqMax = 1, poolMax = 0)
        val activity = newAdActivity()
        val delegate = DelegateRewardVideo()
        // a load without a listener counts its request as well
        assertNotNull(await(GlobalScope.async { delegate.load(activity) }))
        // first is seen issuing its request before second starts, so second is the call over the
        // limit.
        val first = GlobalScope.async { delegate.request(activity, false, listener) }
        runUntil { "request" in events }
        val second = GlobalScope.async { delegate.request(activity, false, listener) }
        // The refused call returns null and reports the limit it hit, which events records as
        // limit1.
        assertNull(await(second))
        val ad: AdVideoEntity? = await(first)
        assertNotNull(ad)
        assertEquals(listOf("request", "limit1"), events)
        // the pooled ad is handed out without a new request while the pool holds one
        assertEquals(ad, await(GlobalScope.async { delegate.request(activity, false, listener) }))
        assertEquals(listOf("request", "limit1"), events)
        // Clears the shared queue so the next test starts with an empty pool.
        emptyRewardPool(delegate, activity)
    }

    /** The reward pool is shared by the whole process: take what a test left in it. */
    private fun emptyRewardPool(delegate: DelegateRewardVideo, activity: AdTestActivity) {
        useRewardLimits(reqMax = 1, poolMax = 0)
        // This load takes a queued ad, if one is there, out of the shared pool.
        await(GlobalScope.async { delegate.load(activity) })
    }

    /**
     * Reads the static sQueue by reflection (get(null) on a static field) only to watch its size.
     */
    private val rewardPool = DelegateRewardVideo::class.java.getDeclaredField("sQueue").apply { isAccessible = true }.get(null) as Collection<*>

    @Test
    fun takingAnAdRefillsThePoolUpToPoolMax() {
        // poolMax 1 is the size the pool is seen to refill to; reqMax 2 leaves room for that
        // refill beside a caller's request.
        useRewardLimits(reqMax = 2, poolMax = 1)
        val activity = newAdActivity()
        val delegate = DelegateRewardVideo()
        val first = await(GlobalScope.async { delegate.load(activity, listener) })
        // the taken ad came from a request; the pool is refilled behind it, apart from the caller
        assertEquals(listOf("request"), events)
        // The refill runs after load has returned, so its size is polled.
        runUntil { rewardPool.size == 1 }
        events.clear()
        val second = await(GlobalScope.async { delegate.load(activity, listener) })
        // The second ad comes from the pool, with no new request.
        assertEquals(listOf("pool"), events)
        assertNotNull(first)
        // Distinct objects: the pool handed out the refilled ad, not the first one again.
        assert(first !== second)
        runUntil { rewardPool.size == 1 }
        emptyRewardPool(delegate, activity)
    }

    @Test
    fun aPooledRewardAdShowsAtOnceThoughItsRefillFails() {
        useRewardLimits(reqMax = 2, poolMax = 1)
        val activity = newAdActivity()
        val delegate = DelegateRewardVideo()
        // An ad is obtained while loads still succeed.
        assertNotNull(await(GlobalScope.async { delegate.request(activity, true) }))
        // From here every load fails, so the show below must use the ad already obtained.
        TTAdSdk.loadErrorCode = 40000
        delegate.showRewardAd(activity, inValid = { events += "invalid" }, onReward = { events += "reward" })
        watchRewardVideo()
        runUntil { events.isNotEmpty() }
        // Only reward: the failing refill must not reach inValid.
        assertEquals(listOf("reward"), events)
    }

    @Test
    fun coldSplashRetriesAfterAFirstErrorOnlyThenCountsIt() {
        // This error code takes the first-error path; only the timing is checked.
        TTAdSdk.loadErrorCode = 20005
        val activity = newAdActivity()
        activity.startColdLaunchSplash(activity.container, onSplashAdFinished = { events += "finished" })
        // The key-value flag shows that the first error has been recorded.
        runUntil { com.jallenia.ad.util.MMKVUtil.get("firstSplashError", "") == "1" }
        // the first error of these codes is only recorded: the retry waits 500 ms and counts nothing
        advance(400)
        assertEquals(emptyList<String>(), events)
        // from then on each error counts toward coldSplashAdMax (2) and retries at once
        advance(100)
        runUntil { "finished" in events }
    }

    @Test
    fun coldSplashCountsOtherErrorsTowardItsCap() {
        // With this code every error counts; the 500 ms advance per pass lets any delayed retry
        // fall due.
        TTAdSdk.loadErrorCode = 40000
        val activity = newAdActivity()
        activity.startColdLaunchSplash(activity.container, onSplashAdFinished = { events += "finished" })
        // no network: each error counts, so the splash ends after coldSplashAdMax (2) tries
        runUntil { advance(500); "finished" in events }
    }
}
