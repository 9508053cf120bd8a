/*
 * Starts AdHelper against the local AppServer and checks the order of its listener callbacks. It
 * also checks what AdHelper stores: the business id, the black flag, and the device ids and
 * activation value that arrive after start-up finishes. The keys are deleted first, so each
 * assertion sees only what this run wrote.
 */
package com.jallenia.ad

import com.jallenia.ad.util.MMKVUtil
import com.jallenia.base.util.Utils
import com.jallenia.server.AppServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AdConfigProvider
import unnamed.AdHelper
import unnamed.AdListener
import unnamed.AppConfigManager

/** AdHelper's start-up against the server stand-in: ad switch, consent, SDK, device id, black id, activation plan. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class AdStartUpTest {

    /**
     * Stops the server even when the test fails, so no later test reaches it.
     */
    @After
    fun tearDown() = AppServer.stop()

    @Test
    fun startFetchesTheSwitchInitsTheSdkAndReportsTheDevice() {
        AppServer.start()
        val app = RuntimeEnvironment.getApplication()
        // Utils and AppConfigManager are initialized before AdHelper, which reads the config they
        // provide.
        Utils.init(app)
        AppConfigManager.init(app, AdConfigProvider())
        listOf("businessId", "isBlack", "appOaid", "oaid", "cpmComplete").forEach { MMKVUtil.delete(it) }
        val steps = mutableListOf<String>()
        AdHelper().start(app, "", object : AdListener {
            override fun showPrivacy() { steps += "privacy" }
            override fun onSdkReady() { steps += "sdk" }
            override fun onUmengReady() { steps += "umeng" }
            override fun onInitFinished() { steps += "finished" }
        })
        runUntil { "finished" in steps }
        // No privacy step is expected. start reports the SDK, then umeng, then finished.
        assertEquals(listOf("sdk", "umeng", "finished"), steps)
        // the ad switch's answer is kept, the device id goes to the SDK, and the activation plan comes back
        assertNotEquals("", MMKVUtil.get("businessId", ""))
        assertEquals("0", MMKVUtil.get("isBlack", ""))
        // These values arrive after onInitFinished, so they are polled for.
        runUntil { MMKVUtil.get("oaid", "") != "" && MMKVUtil.get("cpmComplete", 0) != 0 }
        // The oaid handed on must equal the app's own stored device id.
        assertEquals(MMKVUtil.get("appOaid", ""), MMKVUtil.get("oaid", ""))
    }
}
