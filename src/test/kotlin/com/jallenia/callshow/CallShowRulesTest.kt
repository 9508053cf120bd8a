/*
 * Checks the rules beneath the call-show jobs: a loading dialog replaces the one already shown,
 * category paging stops at the server's total, and saving a new call show turns the old one into
 * history. It also checks that the history list has one entry per video, newest first, and at most
 * a hundred. Like CallShowJobsTest, it starts AppServer and empties the database before every
 * test, and it relies on the shared waitUntil to let the UI and background work finish.
 */
package com.jallenia.callshow

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jallenia.base.data.bean.VideoBean
import com.jallenia.base.data.model.ShowEntity
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.callshow.ui.func.dao.ShowDataBase
import com.jallenia.callshow.ui.func.dao.ShowRepository
import com.jallenia.callshow.ui.main.MainActivity
import com.jallenia.callshow.ui.video.ui.TikTokActivity
import com.jallenia.server.AppServer
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.CallShowMineViewModel
import unnamed.CategoryFragments
import unnamed.ClassifyFragment
import unnamed.SettingsViewModel
import unnamed.TopListAdapter
import java.io.File
import java.time.Duration

/** The rules under the call-show jobs: paging, the current/history flags of the saved settings, the history list. */
@RunWith(RobolectricTestRunner::class)
class CallShowRulesTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppServer.start()
        kotlin.concurrent.thread { ShowDataBase.getDatabase().clearAllTables() }.join()
    }

    @After
    fun tearDown() {
        AppServer.stop()
    }

    @Test
    fun aLoadingDialogShownOverAnotherReplacesIt() {
        val activity = Robolectric.buildActivity(com.jallenia.callshow.ui.other.ui.WebViewActivity::class.java).setup().get()
        com.jallenia.base.util.LoadingUtils.showLoadingDialog(activity)
        com.jallenia.base.util.LoadingUtils.showVideoLoadingDialog(activity)
        com.jallenia.base.util.LoadingUtils.closeDialog()
        // The second dialog must replace the first, so a single closeDialog leaves no dialog
        // showing.
        assertEquals(0, org.robolectric.shadows.ShadowDialog.getShownDialogs().count { it.isShowing })
    }

    @Test
    fun pagesAreAppendedUntilTheServerRunsOut() {
        // a category page: 24 videos on the server, 10 a page; the list's end asks for the next page
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val classify = main.supportFragmentManager.fragments.filterIsInstance<ClassifyFragment>().single()
        val list = { classify.childFragmentManager.fragments.filterIsInstance<CategoryFragments>().firstOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        waitUntil { (list()?.adapter?.itemCount ?: 0) >= 10 }
        // Each round scrolls to the current last item, which asks for the next page, until all 24
        // are loaded.
        waitUntil {
            list()!!.scrollToPosition(list()!!.adapter!!.itemCount - 1)
            list()!!.adapter!!.itemCount == 24
        }
        // One more scroll to the end and 20 more rounds give any extra page request time to run.
        // The checks after it show that nothing was appended and no video appears twice.
        list()!!.scrollToPosition(23)
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        assertEquals(24, (list()!!.adapter as TopListAdapter).data.map { it.id }.distinct().size)
        assertEquals(24, list()!!.adapter!!.itemCount)

        // the video feed opened at page 1's last video goes on with page 2
        val categoryId = runBlocking { (execute { getApi().getVideoCategory(hashMapOf()) } as Result.Success).data.first().id }
        val page1 = runBlocking {
            (execute { getApi().getClassifyVideos(hashMapOf("categoryId" to categoryId, "page" to "1")) } as Result.Success).data
        }
        // Opened at index 9, the last of page 1's 10 videos, so the feed must fetch page 2 and
        // append its 10 while keeping index 9 current.
        val intent = Intent(app, TikTokActivity::class.java).putExtra("businessType", 1).putExtra("categoryId", categoryId)
            .putExtra("currentPage", 1).putExtra("videoIndex", 9).putParcelableArrayListExtra("videoList", ArrayList(page1))
        val feed = Robolectric.buildActivity(TikTokActivity::class.java, intent).setup().get()
        val pager = feed.findViewById<ViewPager2>(R.id.view_pager)
        // 20 is page 1's 10 plus page 2's 10.
        waitUntil { pager.adapter!!.itemCount == 20 }
        assertEquals(9, pager.currentItem)
    }

    @Test
    fun aNewCallShowIsTheOnlyCurrentOneAndTheOldOnesAreHistory() {
        val viewModel = SettingsViewModel()
        // The saves run one after another; each waits for its callback before the next starts.
        listOf("c1", "c2").forEach { id ->
            val cache = File(app.cacheDir, "$id.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
            var done = false
            viewModel.saveCallShowSettings(VideoBean(id = id), cache.absolutePath) { done = true }
            waitUntil { done }
        }
        // The old row is turned into history by separate work, so the test waits until a type 1
        // history row exists before checking.
        waitUntil { runBlocking { ShowRepository.queryHistorySettings() }.any { it.settingsType == 1 } }
        assertEquals(listOf("c2"), runBlocking { ShowRepository.queryCurrentShowByType(1) }.map { it.videoId })
        val history = runBlocking { ShowRepository.queryHistorySettings() }
        assertEquals(listOf("c1"), history.filter { it.settingsType == 1 }.map { it.videoId })
        // the ringtone tried with each call show is kept as history only
        assertEquals(0, runBlocking { ShowRepository.queryCurrentShowByType(3) }.size)
    }

    @Test
    fun theHistoryListKeepsOneEntryAVideoLatestFirstAndAtMostAHundred() {
        runBlocking {
            (0 until 120).forEach { ShowRepository.insertShow(entity("v$it", "old")) }
            ShowRepository.insertShow(entity("v5", "new"))
        }
        val viewModel = CallShowMineViewModel()
        viewModel.loadHistory()
        waitUntil { viewModel.getHistoryVideos().value != null }
        val videos = viewModel.getHistoryVideos().value!!
        // Expected result: a cap of 100 rows, v5 first with its new title and only once, and v119,
        // the newest of the first inserts, second.
        assertEquals(100, videos.size)
        assertEquals(VideoBean(id = "v5", title = "new"), videos.first())
        assertEquals(1, videos.count { it.id == "v5" })
        assertEquals("v119", videos[1].id)
    }

    /**
     * Type 1 with the current flag false, so every row counts as history.
     */
    private fun entity(id: String, title: String) =
        ShowEntity(id, Gson().toJson(VideoBean(id = id, title = title)), 1, "/data/$id.mp4", false)
}
