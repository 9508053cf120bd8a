/*
 * Robolectric tests for the photo tab screen, the head image browser, the wallpaper preview and
 * WallpaperSetter, run against the server that AppServer.start() brings up before each test.
 * Screens load on other threads, so each test drives the paused main looper through waitFor, or
 * through runUntil and advance while a reward video plays. Wallpaper writes land in
 * WallpaperShadow's static map, and the stored MD5 key is read back through MMKVUtil.
 */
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
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.jallenia.ad.advance
import com.jallenia.ad.latestDialogButton
import com.jallenia.ad.runUntil
import org.robolectric.shadows.ShadowDialog
import com.jallenia.ad.startAdModule
import com.jallenia.tools.activity.CommonTabViewPageActivity
import com.jallenia.tools.activity.HeadImageBrowseActivity
import com.jallenia.tools.verticaltablayout.VerticalTabLayout
import com.google.android.material.tabs.TabLayout
import unnamed.PhotoAdapter
import com.jallenia.tools.wallpaper.ImageViewPreviewActivity
import com.jallenia.tools.wallpaper.PreviewImageModel
import org.junit.After
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import unnamed.DownloadConfig
import unnamed.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import com.scwang.smart.refresh.layout.SmartRefreshLayout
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

/** The photo tabs, the image browser and the wallpaper preview, and the rules under them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [WallpaperShadow::class])
class PhotoScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Base address returned by AppServer.start(); expected URLs are built on it, so the first
     * photo is "$server/files/photo/101.png".
     */
    private lateinit var server: String

    @Before fun setUp() {
        startAdModule()
        MMKV.initialize(app, MMKVLogLevel.LevelError)
        server = AppServer.start()
    }

    /**
     * Runs after every test, failed ones included, so the server started in setUp is always
     * stopped.
     */
    @After fun tearDown() = AppServer.stop()

    /**
     * Each round runs 300 ms of main-looper time, checks done, and then sleeps 50 ms of real time
     * so other threads can progress; after 200 rounds it throws, which is 60 s of looper time and
     * 10 s of sleep.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    @Test fun tabsAndAPageOfPhotosShown() {
        // setup() takes the activity through create, start and resume, so its views exist once
        // get() returns; both orientations get the same spanCount and wxShare extras.
        fun open(orientation: Int) = Robolectric.buildActivity(CommonTabViewPageActivity::class.java,
            Intent(app, CommonTabViewPageActivity::class.java).putExtra("ORIENTATION_TYPE", orientation)
                .putExtra("spanCount", 3).putExtra("wxShare", false)
        ).setup().get()
        fun photosOf(screen: CommonTabViewPageActivity): PhotoAdapter {
            // The adapter is null or empty until the first page arrives, so a missing count counts
            // as 0 and the wait goes on.
            waitFor { (screen.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount ?: 0) > 0 }
            return screen.findViewById<RecyclerView>(R.id.recycler_view).adapter as PhotoAdapter
        }
        val horizontal = open(CommonTabViewPageActivity.HORIZONTAL)
        val photos = photosOf(horizontal)
        assertEquals(listOf("头像", "壁纸", "风景", "萌宠"), horizontal.findViewById<TabLayout>(R.id.must_horizontal_tab)
            .let { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } })
        assertEquals(20, photos.itemCount)
        assertEquals("$server/files/photo/101.png", photos.data[0].url)
        // Asks the refresh layout for the next page; the adapter grows from 20 to 30, so the
        // second page adds 10 items.
        horizontal.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoLoadMore()
        waitFor { photos.itemCount == 30 }
        val vertical = open(CommonTabViewPageActivity.VERTICAL)
        assertEquals(20, photosOf(vertical).itemCount)
        assertEquals("萌宠", vertical.findViewById<VerticalTabLayout>(R.id.must_vertical_tab).getTabAt(3)!!.text)
    }

    @Test fun wallpaperCopyIsReusedWhileItsMd5IsTheStoredOne() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val url = "$server/files/ad/wall_1.png"
        // An MD5 digest is 128 bits, written as 32 hex digits; getFileName gives the same string,
        // so files for a URL are named from it.
        val md5 = WallpaperSetter.md5(url)
        assertEquals(md5, WallpaperSetter.getFileName(url))
        assertEquals(32, md5.length)
        fun set(target: String = url): String {
            var result: String? = null
            WallpaperSetter.setDesktopImage(activity, target, WallpaperType.DesktopWallpaper) { result = it }
            waitFor { result != null }
            return result!!
        }
        assertEquals("", set())
        assertNotNull(WallpaperShadow.wallpapers[WallpaperManager.FLAG_SYSTEM])
        // The copy is named after the URL's MD5 plus _desktop.png, in the Downloader cache folder.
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
        // a dot in a folder of the path: the copy still takes the file's own extension
        val dated = "$server/files/ad/2024.05/wall_2.png"
        assertEquals("", set(dated))
        assertTrue(File(Downloader.instance.getCacheDir(), "${WallpaperSetter.md5(dated)}_desktop.png").exists())
    }

    /** Plays the reward video the screen asked for to its end. */
    private fun watchRewardVideo() {
        // Counts the dialogs already shown, so the wait ends only when a new one (the reward
        // video's) appears, stepping the ad clock 200 ms at a time.
        val dialogs = ShadowDialog.getShownDialogs().size
        runUntil { advance(200); ShadowDialog.getShownDialogs().size > dialogs }
        // Advances by the ad's full play time, then closes it with the newest dialog's button
        // labelled 关闭.
        advance(TTRewardVideoAd.PLAY_MILLIS)
        latestDialogButton("关闭").performClick()
    }

    @Test fun browsedPhotoIsDownloadedToTheDownloadFolder() {
        val url = "$server/files/ad/head_7.png"
        val intent = Intent(app, HeadImageBrowseActivity::class.java)
            .putExtra("GOTO_HEAD_LIST_KEY", arrayOf(url)).putExtra("GOTO_HEAD_ID_LIST_KEY", arrayOf("7"))
        val browse = Robolectric.buildActivity(HeadImageBrowseActivity::class.java, intent).setup().get()
        assertEquals(View.GONE, browse.findViewById<View>(R.id.must_head_share).visibility)
        browse.findViewById<View>(R.id.must_but_download_any).performClick()
        watchRewardVideo()
        // getFileName(url) is the URL's MD5, so the download is expected as <md5>.png in
        // DownloadConfig's folder.
        val file = File(DownloadConfig.getInstance().getDownloadDir(), WallpaperSetter.getFileName(url) + ".png")
        waitFor { ShadowToast.getTextOfLatestToast() == "下载成功 SDcard/Download目录" }
        assertTrue(file.length() > 0)
    }

    @Test fun previewSetsTheDesktopWallpaper() {
        val url = "$server/files/ad/wall_9.png"
        fun open(type: Int) = Robolectric.buildActivity(ImageViewPreviewActivity::class.java,
            Intent(app, ImageViewPreviewActivity::class.java).putExtra("type", type).putExtra("isAd", true)
                .putParcelableArrayListExtra("list", arrayListOf(PreviewImageModel(9, type, url), PreviewImageModel(10, type, url)))
        ).setup().get()
        // Type 2 with two entries for the same URL; the index label counts from 1, hence "1/2".
        val preview = open(2)
        assertEquals("1/2", preview.findViewById<TextView>(R.id.tv_page_index).text.toString())
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.btn_set_wallpaper).visibility)
        // Cleared first so the wait below only passes on a bitmap set by this click, not one left
        // by an earlier test.
        WallpaperShadow.wallpapers.clear()
        preview.findViewById<View>(R.id.btn_set_wallpaper).performClick()
        watchRewardVideo()
        waitFor { WallpaperShadow.wallpapers[WallpaperManager.FLAG_SYSTEM] != null }
    }

    @Test fun previewTypesFourAndFiveFillThePage() {
        fun scaleOf(type: Int): ImageView.ScaleType {
            val preview = Robolectric.buildActivity(ImageViewPreviewActivity::class.java,
                Intent(app, ImageViewPreviewActivity::class.java).putExtra("type", type)
                    .putParcelableArrayListExtra("list", arrayListOf(PreviewImageModel(1, type, "$server/files/ad/p.png")))
            ).setup().get()
            val pager = preview.findViewById<ViewPager>(R.id.view_pager)
            // Child 0 is the page built for the single entry; its ImageView's scale type follows
            // the type extra: 4 and 5 crop to fill, and 2 fits inside.
            return pager.getChildAt(0).findViewById<ImageView>(R.id.iv_image).scaleType
        }
        assertEquals(ImageView.ScaleType.CENTER_CROP, scaleOf(4))
        assertEquals(ImageView.ScaleType.CENTER_CROP, scaleOf(5))
        assertEquals(ImageView.ScaleType.FIT_CENTER, scaleOf(2))
    }
}
