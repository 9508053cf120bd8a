package com.jallenia.tools

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.base.util.Utils
import com.jallenia.server.AppServer
import com.jallenia.tools.activity.SummaryTipsActivity
import com.jallenia.tools.activity.SummaryTipsDetailActivity
import com.jallenia.tools.activity.TipsDetailActivity
import com.jallenia.tools.model.CharacterQuestion
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.CharacterQuestionAdapter
import java.time.Duration

/** The tool screens of issue 7, each pair through its own screens and the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToolScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        Utils.init(app)
        AppServer.start()
    }

    @After fun tearDown() = AppServer.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /** Runs the main looper until [done] holds (the screens load on Dispatchers.IO). */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** The screen that [from] started last, started as the system would. */
    private fun <T : Activity> next(cls: Class<T>, from: Activity = host): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return open(cls, intent)
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick().also { idle() }
    private fun RecyclerView.tapItem(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test fun characterAnswersAreKeptInQuestionOrderOncePicked() {
        val adapter = CharacterQuestionAdapter(MutableList(3) { CharacterQuestion("q$it", listOf("a", "b")) })
        val rv = RecyclerView(host).apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(host)
            this.adapter = adapter
        }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        assertEquals(-1, adapter.answeredIndex())
        fun pick(question: Int, option: Int) {
            (rv.findViewHolderForAdapterPosition(question)!!.itemView.findViewById<android.view.ViewGroup>(R.id.ll_options))
                .getChildAt(option).performClick()
            rv.layout(0, 0, 1080, 1920)
        }
        pick(0, 1); pick(0, 0) // a changed mind: the last pick counts
        assertEquals(0, adapter.answeredIndex())
        assertEquals("", adapter.result()) // not kept until committed
        adapter.commitAnswer()
        pick(1, 1); adapter.commitAnswer()
        pick(2, 0); adapter.commitAnswer()
        assertEquals("A,B,A", adapter.result())
    }

    @Test fun tipsShowARandomTipAndOpenTheCategoryPage() {
        val tips = open(SummaryTipsActivity::class.java)
        assertTrue(tips.text(R.id.must_tips_content).isNotEmpty())
        tips.tap(R.id.must_tips_computer)
        val detail = next(SummaryTipsDetailActivity::class.java, tips)
        assertEquals("电脑小贴士", detail.text(R.id.must_title_tv))
        assertEquals("轻松get电脑小技巧", detail.text(R.id.must_sub_title_tv))
        val url = shadowOf(detail.findViewById<android.webkit.WebView>(R.id.must_web_view)).lastLoadedUrl
        assertTrue(url.contains("type=tipPc"))
        // a tip of the user's constellation from the server
        val tip = open(TipsDetailActivity::class.java, Intent(app, TipsDetailActivity::class.java).putExtra("tipsName", "幸运数字"))
        assertEquals("白羊座的幸运数字", tip.text(R.id.must_title_tv))
        waitFor { tip.text(R.id.must_content_tv).isNotEmpty() }
        assertEquals("白羊座的幸运数字是4和0。", tip.text(R.id.must_content_tv))
    }
}
