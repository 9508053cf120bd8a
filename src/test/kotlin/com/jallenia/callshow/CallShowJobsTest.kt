/*
 * Runs the user-facing call-show jobs through real Activities, fragments and view models under
 * Robolectric, with AppServer answering the network calls and the Room database emptied before
 * each test. Tests click views and then call waitUntil, which lets the main looper and background
 * threads run until the expected UI or database state appears. Results are read back through
 * ShowRepository or through the shadows of the application, dialogs, media player and WebView. The
 * shared helpers open a one-video feed, fetch page 1 of the first category and collect texts from
 * a view tree. waitUntil is top-level, so CallShowRulesTest in the same package uses it too.
 */
package com.jallenia.callshow

import android.Manifest
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.media.MediaFormat
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.jallenia.ad.watchRewardVideo
import com.jallenia.base.data.bean.VideoBean
import com.jallenia.base.data.model.ShowEntity
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.base.util.CommonUtil
import com.jallenia.callshow.service.VideoWallpaperService
import com.jallenia.callshow.ui.func.dao.ShowDataBase
import com.jallenia.callshow.ui.func.dao.ShowRepository
import com.jallenia.callshow.ui.func.ui.CallShowSetActivity
import com.jallenia.callshow.ui.func.ui.CheckPermissionActivity
import com.jallenia.callshow.ui.func.ui.RemoveSettingActivity
import com.jallenia.callshow.ui.main.MainActivity
import com.jallenia.callshow.ui.other.ui.WebViewActivity
import com.jallenia.callshow.ui.tab.mine.ui.HistorySettingActivity
import com.jallenia.callshow.ui.video.ui.TikTokActivity
import com.jallenia.server.AppServer
import com.jallenia.tools.WallpaperShadow
import com.like.LikeButton
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import unnamed.CategoryFragments
import unnamed.ClassifyFragment
import unnamed.ClassifyViewModel
import unnamed.CurrentSettingsAdapter
import unnamed.CurrentSettingsFragment
import unnamed.SettingsViewModel
import java.io.File
import java.time.Duration

/** The call-show jobs, each through the app's own screens and view models against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CallShowJobsTest {

    /**
     * A getter, so each use reads the Application that Robolectric created for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppServer.start()
        // Room refuses clearAllTables on the main thread, so it runs on a worker thread; join
        // makes sure the tables are empty before the test body starts.
        kotlin.concurrent.thread { ShowDataBase.getDatabase().clearAllTables() }.join()
    }

    @After
    fun tearDown() {
        AppServer.stop()
    }

    @Test
    fun categoriesAndAPageOfVideosAreShown() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val classify = main.supportFragmentManager.fragments.filterIsInstance<ClassifyFragment>().single()
        val tabs = classify.requireView().findViewById<TabLayout>(R.id.tab_layout)
        // Tabs appear only after the categories request returns, so the test waits rather than
        // checking right after setup.
        waitUntil { tabs.tabCount > 0 }
        // The expected names come from the same endpoint, so the check is that the tabs keep the
        // server's names in the server's order.
        val names = runBlocking { (execute { getApi().getVideoCategory(hashMapOf()) } as Result.Success).data.map { it.name } }
        assertEquals(names, (0 until tabs.tabCount).map { tabTitle(tabs.getTabAt(it)!!) })
        // A lambda, so each call looks up the child fragment and its RecyclerView again, since
        // they may be created after this point.
        val list = { classify.childFragmentManager.fragments.filterIsInstance<CategoryFragments>().firstOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        // At least 10 items means page 1 has arrived.
        waitUntil { (list()?.adapter?.itemCount ?: 0) >= 10 }
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(TikTokActivity::class.java.name, opened.component!!.className)
        // The opened feed gets the whole loaded list in videoList, not only the tapped video.
        assertEquals(list()!!.adapter!!.itemCount, opened.getParcelableArrayListExtra<VideoBean>("videoList")!!.size)
        // a reload that answers no categories leaves no tabs
        ViewModelProvider(classify)[ClassifyViewModel::class.java].categories.value = emptyList()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, tabs.tabCount)
    }

    @Test
    fun aLikeToggles() {
        val video = firstPage().first()
        val likes = video.likeNum
        val item = openVideoPage(video)
        item()!!.findViewById<LikeButton>(R.id.btn_like).performClick()
        // The count text is compared in CommonUtil.getUnitNum's format, and item() is called again
        // on every poll because the holder may be rebound.
        waitUntil { item()!!.findViewById<TextView>(R.id.tv_like_num).text.toString() == CommonUtil.getUnitNum(likes + 1) }
        assertTrue(item()!!.findViewById<LikeButton>(R.id.btn_like).isLiked())
        item()!!.findViewById<LikeButton>(R.id.btn_like).performClick()
        waitUntil { item()!!.findViewById<TextView>(R.id.tv_like_num).text.toString() == CommonUtil.getUnitNum(likes) }
        assertFalse(item()!!.findViewById<LikeButton>(R.id.btn_like).isLiked())
    }

    @Test
    fun aCallShowIsSavedAndReadBackAsCurrent() {
        val bean = VideoBean(id = "v1", title = "海边", videoUrl = "https://callshow-api.example/v1.mp4")
        // Bytes 0..99 make the cached file distinct, so the saved copy can be compared byte for
        // byte.
        val cache = File(app.cacheDir, "v1.mp4").apply { writeBytes(ByteArray(100) { it.toByte() }) }
        val intent = Intent(app, CallShowSetActivity::class.java)
            .putExtra("videoBean", bean).putExtra("videoCachePath", cache.absolutePath)
        val activity = Robolectric.buildActivity(CallShowSetActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.tv_set).performClick()
        // The success message appears in a dialog. texts(null) returns an empty list, so polling
        // is harmless until a dialog exists.
        waitUntil { texts(ShadowDialog.getLatestDialog()?.window?.decorView).contains("来电秀设置成功") }
        // There must be exactly one current type 1 row. Its JSON must turn back into an equal
        // bean, and the file at its filePath must hold the same bytes as the cache.
        val current = runBlocking { ShowRepository.queryCurrentShowByType(1) }.single()
        assertEquals("v1", current.videoId)
        assertEquals(bean, Gson().fromJson(current.videoDataStr, VideoBean::class.java))
        assertTrue(File(current.filePath).readBytes().contentEquals(cache.readBytes()))
        // Dismissing the success dialog is what finishes the activity; idle runs the dismiss
        // listener.
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theRingtoneFileIsWritten() {
        // The file's bytes are never read as audio; ShadowMediaExtractor serves the track
        // registered for this path.
        val video = File(app.cacheDir, "r1.mp4").apply { writeBytes(ByteArray(10)) }
        val samples = ByteArray(300) { it.toByte() }
        // An AAC track at 44.1 kHz with 2 channels; the 300 bytes are returned as its sample data.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.absolutePath),
            MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), samples)
        var result: Boolean? = null
        SettingsViewModel().saveRingtoneSettings(VideoBean(id = "r1"), video.absolutePath) { result = it }
        waitUntil { result != null }
        assertTrue(result!!)
        // The ringtone is written as the video id plus .aac under the app's audio external files
        // directory.
        val aac = File(app.getExternalFilesDir("/audio/"), "r1.aac").readBytes()
        // ADTS frames: a 7-byte header (sync 0xFFF, frame length in bits 30..42) before each sample
        val payload = mutableListOf<Byte>()
        var at = 0
        while (at < aac.size) {
            // 0xFFF1 is the 12 sync bits, MPEG-4 id 0, layer 0 and protection absent set, which is
            // why the header is 7 bytes with no CRC.
            assertEquals(0xFFF1, ((aac[at].toInt() and 0xFF) shl 8) or (aac[at + 1].toInt() and 0xFF))
            // frame_length is 13 bits: the low 2 bits of byte 3, all of byte 4 and the top 3 bits
            // of byte 5. It includes the header. For example, bytes 0x00, 0x01, 0x20 give (0 shl
            // 11) or (1 shl 3) or 1 = 9, which means a 2-byte payload.
            val length = ((aac[at + 3].toInt() and 3) shl 11) or ((aac[at + 4].toInt() and 0xFF) shl 3) or ((aac[at + 5].toInt() and 0xFF) shr 5)
            payload.addAll(aac.copyOfRange(at + 7, at + length).toList())
            at += length
        }
        // The payloads joined together must equal the samples exactly, so no frame lost, repeated
        // or changed a byte.
        assertTrue(payload.toByteArray().contentEquals(samples))
        // Saving also sets the system default ringtone.
        assertTrue(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE) != null)
    }

    @Test
    fun aSavedCallShowIsCurrentThenRemovedIntoHistory() {
        val bean = VideoBean(id = "v2", title = "星空", coverImgUrl = "")
        // Inserted as type 1 with the current flag true, so the Mine page must list it as the
        // current call show.
        runBlocking { ShowRepository.insertShow(ShowEntity("v2", Gson().toJson(bean), 1, "/data/v2.mp4", true)) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Page 1 of the pager holds CurrentSettingsFragment. With smooth scrolling off, idle
        // finishes the switch.
        main.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        val mine = main.supportFragmentManager.fragments.filterIsInstance<CurrentSettingsFragment>().single()
        val list = mine.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_name) != null }
        assertEquals("我的来电秀", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_name).text)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(app).nextStartedActivity
        val remove = Robolectric.buildActivity(RemoveSettingActivity::class.java, intent).setup().get()
        assertEquals("关闭来电秀", remove.findViewById<TextView>(R.id.btn_remove).text)
        remove.findViewById<View>(R.id.btn_remove).performClick()
        waitUntil { remove.isFinishing }
        // After removal there is no current type 1 row, and the same video is kept in history.
        assertTrue(runBlocking { ShowRepository.queryCurrentShowByType(1) }.isEmpty())
        assertEquals(listOf("v2"), runBlocking { ShowRepository.queryHistorySettings() }.map { it.videoId })
    }

    /**
     * WallpaperShadow lets the test set which live wallpaper the system reports, which is done
     * below after the preview.
     */
    @Test @Config(shadows = [WallpaperShadow::class])
    fun aVideoWallpaperIsSetThroughThePreviewShownInMineAndRemoved() {
        val video = firstPage().first()
        openVideoPage(video)()!!.findViewById<View>(R.id.fl_wallpaper).performClick() // a tap on 设为壁纸 reaches its frame
        // The preview intent is awaited only after watchRewardVideo, since the wallpaper flow
        // continues from there.
        watchRewardVideo()
        val service = ComponentName(app, VideoWallpaperService::class.java)
        // peek leaves the intent in the queue so the next line can pop it and check its component.
        waitUntil { shadowOf(app).peekNextStartedActivity()?.action == WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER }
        assertEquals(service, shadowOf(app).nextStartedActivity.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        // The video is copied to the fixed name live_wallpaper in the video external files
        // directory, and the engine below plays that file.
        val file = File(app.getExternalFilesDir("/video/"), "live_wallpaper")
        assertTrue(file.exists())

        // the user confirms the preview; the engine on its surface plays the file and pauses while hidden
        WallpaperShadow.liveWallpaper = service
        // MediaInfo(1000, 0) gives a 1000 ms duration and no preparation delay, so the shadow
        // player can prepare and start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(1000, 0))
        val engine = Robolectric.setupService(VideoWallpaperService::class.java).onCreateEngine()
        engine.onSurfaceCreated(engine.surfaceHolder)
        // The engine keeps its MediaPlayer in a private field, so it is read by reflection.
        val player = engine.javaClass.getDeclaredField("player").apply { isAccessible = true }.get(engine) as MediaPlayer
        assertEquals(DataSource.toDataSource(file.absolutePath), shadowOf(player).dataSource)
        assertTrue(player.isPlaying)
        engine.onVisibilityChanged(false)
        assertFalse(player.isPlaying)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        val mine = main.get().supportFragmentManager.fragments.filterIsInstance<CurrentSettingsFragment>().single().requireView()
        // tab_two switches the Mine list from call shows to wallpapers.
        mine.findViewById<View>(R.id.tab_two).performClick()
        val list = mine.findViewById<RecyclerView>(R.id.recycler_view)
        val first = { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_name) }
        waitUntil { first() != null }
        assertEquals("我的壁纸", first()!!.text)
        // The saved wallpaper row keeps the video's cover URL.
        assertEquals(video.coverImgUrl, (list.adapter as CurrentSettingsAdapter).data.single().coverImgUrl)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val remove = Robolectric.buildActivity(RemoveSettingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        remove.findViewById<View>(R.id.btn_remove).performClick()
        waitUntil { remove.isFinishing }
        // The list is checked again only after the activity goes through pause and resume, and it
        // must then be empty.
        main.pause().resume()
        waitUntil { (list.adapter as CurrentSettingsAdapter).data.isEmpty() }
    }

    @Test
    fun aHistoryItemIsDeletedInEditMode() {
        runBlocking {
            listOf("h1", "h2").forEach {
                // The current flag is false, so both rows are history only.
                ShowRepository.insertShow(ShowEntity(it, Gson().toJson(VideoBean(id = it, title = it)), 1, "/data/$it.mp4", false))
            }
        }
        val activity = Robolectric.buildActivity(HistorySettingActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for the data and for a bound first row, since the click below needs the holder.
        waitUntil { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null }
        // tv_right toggles edit mode, and its text changes to 取消 while editing.
        activity.findViewById<TextView>(R.id.tv_right).performClick()
        assertEquals("取消", activity.findViewById<TextView>(R.id.tv_right).text)
        // Entering edit mode rebinds the rows, so the first holder is awaited again.
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        // In edit mode a tap selects the row. tv_delete then removes it from both the list and the
        // database.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        activity.findViewById<View>(R.id.tv_delete).performClick()
        waitUntil { list.adapter!!.itemCount == 1 }
        assertEquals(1, runBlocking { ShowRepository.queryHistorySettings() }.size)
    }

    @Test
    fun theWizardMarksAGrantedPermissionAndMovesOn() {
        // Every runtime permission the wizard checks is granted, but the overlay permission is not
        // a runtime permission, so it stays ungranted.
        shadowOf(app).grantPermissions(
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.SET_WALLPAPER, Manifest.permission.ANSWER_PHONE_CALLS
        )
        val activity = Robolectric.buildActivity(CheckPermissionActivity::class.java).setup().get()
        // The wizard opens with an AlertDialog, and its positive button starts the checks.
        val intro = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        intro.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // createdFromResId shows which drawable each status icon was set from: success for runtime
        // permissions, fail for the floating window.
        assertEquals(R.drawable.icon_permission_success,
            shadowOf(activity.findViewById<android.widget.ImageView>(R.id.iv_status_runtime).drawable).createdFromResId)
        assertEquals(R.drawable.icon_permission_fail,
            shadowOf(activity.findViewById<android.widget.ImageView>(R.id.iv_status_float_window).drawable).createdFromResId)
        // With the overlay permission missing, the wizard moves on by opening the overlay settings
        // screen.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun theWebScreenLoadsItsUrl() {
        val intent = Intent(app, WebViewActivity::class.java).putExtra("url", "https://callshow-api.example/agreement")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // The WebView is found as the first child of ll_adpage.
        val webView = activity.findViewById<ViewGroup>(R.id.ll_adpage).getChildAt(0) as android.webkit.WebView
        assertEquals("https://callshow-api.example/agreement", shadowOf(webView).lastLoadedUrl)
        // No page really loads under Robolectric, so the title callback is called by hand; the
        // activity must copy the title into tv_sgad_title.
        shadowOf(webView).webChromeClient.onReceivedTitle(webView, "用户协议")
        assertEquals("用户协议", activity.findViewById<TextView>(R.id.tv_sgad_title).text)
        // A weixin: link is handled by the client (true), and it is sent out as an ACTION_VIEW
        // intent rather than loaded in the WebView.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "weixin://dl/business"))
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
    }

    /** Opens the video page on [video]; the returned lookup gives its item view once laid out. */
    private fun openVideoPage(video: VideoBean): () -> View? {
        val intent = Intent(app, TikTokActivity::class.java)
            .putParcelableArrayListExtra("videoList", arrayListOf(video)).putExtra("videoIndex", 0)
        val activity = Robolectric.buildActivity(TikTokActivity::class.java, intent).setup().get()
        val item = { (activity.findViewById<ViewPager2>(R.id.view_pager).getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(0)?.itemView }
        waitUntil { item() != null }
        return item
    }

    /**
     * Blocks on two requests: the category list, then page 1 of the first category. A result that
     * is not Success throws ClassCastException.
     */
    private fun firstPage(): List<VideoBean> = runBlocking {
        val id = (execute { getApi().getVideoCategory(hashMapOf()) } as Result.Success).data.first().id
        (execute { getApi().getClassifyVideos(hashMapOf("categoryId" to id, "page" to "1")) } as Result.Success).data
    }

    /**
     * A tab with no text has a custom view, and its title is read from tv_title, which comes from
     * the ad module's R.
     */
    private fun tabTitle(tab: TabLayout.Tab): String =
        tab.text?.toString() ?: tab.customView!!.findViewById<TextView>(com.jallenia.ad.R.id.tv_title).text.toString()

    /**
     * Unlike the start command's version, this keeps blank texts and hidden views, and null gives
     * an empty list.
     */
    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** Lets the main looper and the app's background work run until [done] holds (10 s at most). */
fun waitUntil(done: () -> Boolean) {
    // The 10 s limit is wall-clock time. Each round moves the main looper 20 ms of virtual time
    // and then sleeps 10 ms of real time for background threads. check throws
    // IllegalStateException("timed out") once the limit passes.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
}
