/*
 * Shared helpers for the ad tests. AdTestActivity is a real AdBaseActivity whose splash layout
 * gives one container for the ads. startAdModule runs the ad module's start-up in the order the
 * app uses and clears the stored keys the tests assert on. runUntil and advance drive
 * Robolectric's paused main looper: the first by wall-clock polling, the second by moving its
 * clock. The dialog helpers find views in the ad windows the module opens, newest first.
 */
package com.jallenia.ad

import android.app.Application
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.jallenia.ad.net.RetrofitFactory
import com.jallenia.ad.util.TimeUtil
import com.jallenia.base.base.AdBaseActivity
import com.jallenia.base.util.Utils
import com.jallenia.callshow.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.ActivitySplashBinding
import unnamed.AdConfigProvider
import unnamed.AppConfigManager
import unnamed.SplashViewModel
import java.time.Duration

/** A screen of the app's own kind (an AdBaseActivity) with one container for the ads. */
class AdTestActivity : AdBaseActivity<SplashViewModel, ActivitySplashBinding>() {
    override fun getLayoutId() = R.layout.activity_splash
    override fun initView() {}
    override fun initDataObserver() {}
    /**
     * Read from mDataBinding, so it is only valid once setup has created the views.
     */
    val container: ViewGroup get() = mDataBinding.splashContainer
}

/** The app's start for the ad module (what App and AdHelper do), without the network steps. */
fun startAdModule(): Application {
    val app = RuntimeEnvironment.getApplication()
    // Set before SQAdManager starts, so the ad module's network client finds it.
    System.setProperty(RetrofitFactory.SERVER_PROPERTY, "http://127.0.0.1:9")
    // Clears any load failure a previous test asked for.
    TTAdSdk.loadErrorCode = 0
    Utils.init(app)
    AppConfigManager.init(app, AdConfigProvider())
    // AppConfigManager must be initialized first, because its config builds the AdConfig passed
    // here.
    SQAdManager.init(app, AppConfigManager.config.createAdConfig(app))
    // the key-value store outlives a test in the same class loader: start each test from a fresh one
    listOf("totalCpm", "cpmDate:${TimeUtil.getLocalData()}", "firstSplashError", "isBlack").forEach { com.jallenia.ad.util.MMKVUtil.delete(it) }
    return app
}

/**
 * setup() takes the activity through create, start, resume and visible, so its views and binding
 * exist on return.
 */
fun newAdActivity(): AdTestActivity = Robolectric.buildActivity(AdTestActivity::class.java).setup().get()

/** Runs the main looper (and lets the ad module's background coroutines run) until [done] holds. */
fun runUntil(done: () -> Boolean) {
    // A 10 s wall-clock limit; check throws IllegalStateException with "timed out" once it has
    // passed.
    val end = System.currentTimeMillis() + 10_000
    // The condition is tested before idling, so one that already holds returns at once.
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        // The sleep gives background threads time between looper passes.
        Thread.sleep(5)
    }
}

/** Lets the main looper's clock run on by [millis], running what falls due. */
fun advance(millis: Long) {
    // Moves only the paused looper's clock and runs the tasks that fall due. Wall time and other
    // threads are unaffected.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}

/** The dialogs still showing, the latest first: a screen's own ad may show its window before or after the one a test reads. */
private fun showingDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed()

/** The button of the given text on the latest showing dialog that has one (the stand-in's full-screen ad: "关闭"). */
fun latestDialogButton(text: String): View =
    showingDialogs().firstNotNullOf { d -> runCatching { d.window!!.decorView.findViewWithText(text) }.getOrNull() }

/** The latest showing dialog that holds the view [id], or null. */
fun latestDialogWith(id: Int): Dialog? = showingDialogs().firstOrNull { it.findViewById<View>(id) != null }

/**
 * !! throws when no showing dialog holds the id.
 */
fun latestDialogView(id: Int): View = latestDialogWith(id)!!.findViewById(id)

/** Plays the reward video a screen asked for to its end (the stand-in's play time) and closes it. */
fun watchRewardVideo() {
    // Each pass moves the clock 200 ms so a delayed show can happen. runCatching turns the
    // lookup's throw while the button is absent into another pass.
    runUntil { advance(200); runCatching { latestDialogButton("关闭") }.isSuccess }
    advance(TTRewardVideoAd.PLAY_MILLIS)
    // Closing after the full play time sends the screen down its reward path, not its invalid one.
    latestDialogButton("关闭").performClick()
}

fun View.findViewWithText(text: String): View {
    val found = ArrayList<View>()
    // Only content descriptions are searched, case-insensitively and by containment; a TextView's
    // text is not matched.
    findViewsWithText(found, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
    // first throws NoSuchElementException when nothing matches, which latestDialogButton catches
    // dialog by dialog.
    return found.first()
}
