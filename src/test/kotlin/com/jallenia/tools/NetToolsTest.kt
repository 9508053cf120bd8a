package com.jallenia.tools

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.util.Utils
import com.jallenia.tools.activity.PingRoundnessLibActivity
import com.jallenia.tools.activity.TestSpeedLibActivity
import com.jallenia.tools.customview.dashboard.ArcProgressView
import com.jallenia.tools.model.TestSpeedEnum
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
import unnamed.ColorLevelAdapter
import unnamed.LevelItem
import unnamed.R
import java.time.Duration

/** The network tool screens of issue 9 and the rules under them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetToolsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        Utils.init(app)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /** Runs the main looper until [done] holds (the screens work on other threads). */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.rotationOf() = findViewById<View>(R.id.iv_arc_indicator).rotation

    /** The needle's rotation for [value] on a new dial. */
    private fun angle(value: Float) = ArcProgressView(app, null).apply { setAngle(value) }.also { idle() }.rotationOf()

    @Test fun pingListsEachLocalTargetWithItsLatencyLevel() {
        val ping = open(PingRoundnessLibActivity::class.java)
        val list = ping.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.adapter!!.itemCount == 3 }
        idle()
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("本机回环", row.findViewById<TextView>(R.id.tv_name).text)
        val ms = row.findViewById<TextView>(R.id.tv_result).text.toString().removeSuffix("ms").toInt()
        assertEquals(if (ms <= 30) "极快" else if (ms <= 50) "很快" else "良好", row.findViewById<TextView>(R.id.tv_desc).text)
    }

    @Test fun latencyBandsOfColorLevelAdapter() {
        val adapter = ColorLevelAdapter(R.layout.item_ping_level, arrayListOf(), 1, 2, 3, 4, 5, 6, "l1", "l2", "l3", "l4", "l5", "l6")
        val parent = FrameLayout(app)
        val expected = linkedMapOf(-5 to "l1", 30 to "l1", 31 to "l2", 50 to "l2", 51 to "l3", 100 to "l3",
            101 to "l4", 120 to "l4", 200 to "l4", 201 to "l5", 500 to "l5", 501 to "l6")
        adapter.setList(expected.keys.map { LevelItem(0, "t", it) })
        expected.values.forEachIndexed { i, desc ->
            val holder: BaseViewHolder = adapter.onCreateViewHolder(parent, 0)
            adapter.onBindViewHolder(holder, i)
            val tv = holder.getView<TextView>(R.id.tv_desc)
            assertEquals("${expected.keys.elementAt(i)}", desc, tv.text)
            assertEquals(desc.last().digitToInt(), tv.currentTextColor)
        }
    }

    @Test fun speedTestShowsTheDownloadSpeedOnTheDial() {
        val intent = Intent(app, TestSpeedLibActivity::class.java).putExtra("speedEnum", TestSpeedEnum.SEARCH)
        val screen = open(TestSpeedLibActivity::class.java, intent)
        assertEquals("搜索网站测速", screen.text(R.id.tv_title))
        waitFor { screen.text(R.id.tv_speed).endsWith("MB/s") }
        Thread.sleep(1500) // the loopback test ends well within this
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val mb = screen.text(R.id.tv_speed).removeSuffix("MB/s").toFloat()
        assertTrue(mb > 0f)
        assertEquals(angle(mb), screen.findViewById<View>(R.id.arc_progress).rotationOf(), 0.5f)
    }

    @Test fun dialClampsToItsRangeAndFollowsItsScale() {
        assertEquals(235f, angle(-5f), 0.01f)
        assertEquals(235f, angle(0f), 0.01f)
        assertEquals(465f, angle(100f), 0.01f)
        assertEquals(465f, angle(150f), 0.01f)
        assertEquals(235f + 92f + 23f / 3f, angle(3f), 0.01f)
    }
}
