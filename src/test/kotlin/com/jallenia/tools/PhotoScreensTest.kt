package com.jallenia.tools

import android.app.Application
import android.app.WallpaperManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.jallenia.base.util.MMKVUtil
import com.jallenia.base.util.Utils
import com.jallenia.server.AppServer
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.Downloader
import unnamed.WallpaperSetter
import unnamed.WallpaperType
import java.io.File
import java.time.Duration

/** The photo tabs, the image browser and the wallpaper preview of issue 10, and the rules under them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [WallpaperShadow::class])
class PhotoScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var server: String

    @Before fun setUp() {
        Utils.init(app)
        MMKV.initialize(app, MMKVLogLevel.LevelError)
        server = AppServer.start()
    }

    @After fun tearDown() = AppServer.stop()

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    @Test fun wallpaperCopyIsReusedWhileItsMd5IsTheStoredOne() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val url = "$server/files/ad/wall_1.png"
        val md5 = WallpaperSetter.md5(url)
        assertEquals(md5, WallpaperSetter.getFileName(url))
        assertEquals(32, md5.length)
        fun set(): String {
            var result: String? = null
            WallpaperSetter.setDesktopImage(activity, url, WallpaperType.DesktopWallpaper) { result = it }
            waitFor { result != null }
            return result!!
        }
        assertEquals("", set())
        assertNotNull(WallpaperShadow.wallpapers[WallpaperManager.FLAG_SYSTEM])
        val copy = File(Downloader.instance.getCacheDir(), "${md5}_desktop.png")
        assertEquals(md5, MMKVUtil.get("SAVE_DESKTOP_MD5", ""))
        // the same URL again: the copy stays as it is
        copy.setLastModified(1_000_000L)
        assertEquals("", set())
        assertEquals(1_000_000L, copy.lastModified())
        // another stored key: the copy is made again
        MMKVUtil.save("SAVE_DESKTOP_MD5", "another")
        assertEquals("", set())
        assertNotEquals(1_000_000L, copy.lastModified())
        assertEquals(md5, MMKVUtil.get("SAVE_DESKTOP_MD5", ""))
    }
}
