/*
 * Robolectric tests that open each tool screen, make choices on it as a user would, and follow the
 * Intent it starts into the result screen, whose text comes from the server that AppServer.start()
 * brings up. Results arrive asynchronously, so assertions wait through waitFor. Screens are
 * chained by next(), which opens the recorded intent. One test works CharacterQuestionAdapter
 * directly in a RecyclerView laid out by hand.
 */
package com.jallenia.tools

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.ad.latestDialogWith
import com.jallenia.base.util.Utils
import com.jallenia.server.AppServer
import com.jallenia.tools.activity.BirthdayPersonActivity
import com.jallenia.tools.activity.BirthdayPersonResultActivity
import com.jallenia.tools.activity.BloodMatchActivity
import com.jallenia.tools.activity.BloodMatchResultActivity
import com.jallenia.tools.activity.CharacterTestActivity
import com.jallenia.tools.activity.CharacterTestResultActivity
import com.jallenia.tools.activity.SummaryTipsActivity
import com.jallenia.tools.activity.SummaryTipsDetailActivity
import com.jallenia.tools.activity.TipsDetailActivity
import com.jallenia.tools.activity.WorldTimeActivity
import com.jallenia.tools.activity.ZipCodeActivity
import com.jallenia.tools.activity.ZodiacMatchActivity
import com.jallenia.tools.activity.ZodiacMatchResultActivity
import com.jallenia.tools.activity.ZodiacQueryActivity
import com.jallenia.tools.activity.ZodiacQueryResultActivity
import com.jallenia.tools.dialog.PickerLayoutManager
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
import org.robolectric.shadows.ShadowToast
import unnamed.AdConfigProvider
import unnamed.AppConfigManager
import unnamed.CharacterQuestionAdapter
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The tool screens, each pair through its own screens and the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToolScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Utils and AppConfigManager are set up before any screen opens; the server's address is not
     * kept, since these screens are checked only by what they show.
     */
    @Before fun setUp() {
        Utils.init(app)
        AppConfigManager.init(app, AdConfigProvider())
        AppServer.start()
    }

    @After fun tearDown() {
        // the screens' ad reports (the ad module may have been started by another test) reach the server first
        repeat(8) { idle(); Thread.sleep(100) }
        AppServer.stop()
    }

    /**
     * Each call runs the paused main looper forward 600 ms, running whatever was posted and falls
     * due in that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /** Runs the main looper until [done] holds (the screens load on Dispatchers.IO). */
    private fun waitFor(done: () -> Boolean) {
        // At 300 rounds that is 300 × 600 ms = 180 s of looper time and 15 s of sleep before
        // giving up.
        repeat(300) {
            idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /**
     * Created on first use and reused for the rest of the test; it is next()'s default starting
     * point, which matches screens started from it, as ZodiacQueryResultActivity.start does below.
     */
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** The screen that [from] started last, started as the system would. */
    private fun <T : Activity> next(cls: Class<T>, from: Activity = host): T {
        // Robolectric returns a started intent and drops it from this activity's record; if none
        // is recorded the result is null, and the non-null declaration fails.
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return open(cls, intent)
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * idle() after the click runs what the click posted, such as a toast or a started screen,
     * before the next assertion.
     */
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick().also { idle() }
    /**
     * The view holder exists only once the list has been laid out; otherwise !! throws.
     */
    private fun RecyclerView.tapItem(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test fun zodiacMatchShowsTheServersMatchForThePair() {
        val match = open(ZodiacMatchActivity::class.java)
        // Female row 1 and male row 0; the result screen shows them as 牛 and 鼠.
        match.findViewById<RecyclerView>(R.id.must_female_zodiac_rv).tapItem(1)
        match.findViewById<RecyclerView>(R.id.must_male_zodiac_rv).tapItem(0)
        match.tap(R.id.must_query_zodiac_any)
        val result = next(ZodiacMatchResultActivity::class.java, match)
        waitFor { result.text(R.id.must_match_content_tv).isNotEmpty() }
        assertEquals("鼠", result.text(R.id.must_zodiac_male_tv))
        assertEquals("牛", result.text(R.id.must_zodiac_female_tv))
        assertTrue(result.text(R.id.must_match_content_tv).startsWith("男属鼠，女属牛：六合"))
    }

    @Test fun zodiacQueryAsksForASignThenShowsIt() {
        val query = open(ZodiacQueryActivity::class.java)
        query.tap(R.id.must_zodiac_query_any)
        assertEquals("请先选择生肖", ShadowToast.getTextOfLatestToast())
        query.findViewById<RecyclerView>(R.id.must_zodiac_rv).tapItem(2)
        query.tap(R.id.must_zodiac_query_any)
        val result = next(ZodiacQueryResultActivity::class.java, query)
        waitFor { result.text(R.id.tvZodiacName) == "属虎" }
        assertEquals("吉祥方位：南、东", result.text(R.id.tvZodiacFw))
        // an empty keyword: the error and the screen closes
        ZodiacQueryResultActivity.start(host, "")
        // Started from host by start(), so next() takes its intent from host; the screen is
        // already finishing by the end of setup.
        assertTrue(next(ZodiacQueryResultActivity::class.java).isFinishing)
        assertEquals("加载错误", ShadowToast.getTextOfLatestToast())
    }

    @Test fun bloodMatchSendsBothTypesAndShowsTheMatch() {
        val match = open(BloodMatchActivity::class.java)
        match.tap(R.id.must_female_b_any)
        match.tap(R.id.must_male_o_any)
        assertEquals(View.INVISIBLE, match.findViewById<View>(R.id.female_a_selected).visibility)
        assertEquals(View.VISIBLE, match.findViewById<View>(R.id.female_b_selected).visibility)
        match.tap(R.id.must_blood_query_any)
        val result = next(BloodMatchResultActivity::class.java, match)
        assertEquals("B", result.text(R.id.tv_female_type))
        assertEquals("O", result.text(R.id.tv_male_type))
        waitFor { result.text(R.id.tv_match_result).isNotEmpty() }
        assertTrue(result.text(R.id.tv_match_result).startsWith("B型女（自由随性、乐观好奇）与O型男"))
    }

    @Test fun characterTestWantsEachAnswerAndSendsThemAll() {
        val test = open(CharacterTestActivity::class.java)
        val questions = test.findViewById<RecyclerView>(R.id.rv_character_questions)
        // Twelve questions must load from the server before the loop below can run.
        waitFor { questions.adapter!!.itemCount == 12 }
        // Pressing Next with no answer picked is refused with a toast.
        test.tap(R.id.tv_next)
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast())
        for (i in 0 until 12) {
            // Clicks the first option of question i and then Next, for all twelve; answering A
            // throughout gives ESTJ with four traits.
            val options = questions.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<android.view.ViewGroup>(R.id.ll_options)
            options.getChildAt(0).performClick() // A
            test.tap(R.id.tv_next)
        }
        val result = next(CharacterTestResultActivity::class.java, test)
        waitFor { result.text(R.id.tv_character_type).isNotEmpty() }
        assertEquals("总经理ESTJ", result.text(R.id.tv_character_type))
        assertEquals(4, result.findViewById<RecyclerView>(R.id.rv_characteristic).adapter!!.itemCount)
    }

    @Test fun characterAnswersAreKeptInQuestionOrderOncePicked() {
        // Three questions of two options each; in result(), option index 0 is A and index 1 is B.
        val adapter = CharacterQuestionAdapter(MutableList(3) { CharacterQuestion("q$it", listOf("a", "b")) })
        val rv = RecyclerView(host).apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(host)
            this.adapter = adapter
        }
        // An exact 1080 × 1920 measure and layout give the list a size, so holders for all three
        // rows are created.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        assertEquals(-1, adapter.answeredIndex())
        fun pick(question: Int, option: Int) {
            (rv.findViewHolderForAdapterPosition(question)!!.itemView.findViewById<android.view.ViewGroup>(R.id.ll_options))
                .getChildAt(option).performClick()
            // Lays out again so the adapter's changes after the click are bound before the next
            // holder lookup.
            rv.layout(0, 0, 1080, 1920)
        }
        pick(0, 1); pick(0, 0) // a changed mind: the last pick counts
        assertEquals(0, adapter.answeredIndex())
        assertEquals("", adapter.result()) // not kept until committed
        adapter.commitAnswer()
        pick(1, 1); adapter.commitAnswer()
        pick(2, 0); adapter.commitAnswer()
        // The final picks 0, 1, 0 map to A, B, A and are joined by commas in question order.
        assertEquals("A,B,A", adapter.result())
    }

    @Test fun birthdayPicksAMonthAndDayWithinTheMonthAndShowsThatDay() {
        val screen = open(BirthdayPersonActivity::class.java)
        screen.tap(R.id.must_query_any)
        assertEquals("请选择生日", ShadowToast.getTextOfLatestToast())
        screen.tap(R.id.must_birth_date_tv)
        val dialog = latestDialogWith(R.id.rv_month)!! // the picker, not the interstitial the screen may show too
        val months = dialog.findViewById<RecyclerView>(R.id.rv_month)
        val days = dialog.findViewById<RecyclerView>(R.id.rv_day)
        // Ends by reporting the scroll as idle to PickerLayoutManager, as the end of a real scroll
        // would.
        fun pick(rv: RecyclerView, position: Int) {
            rv.scrollToPosition(0) // row 0 in the middle, then [position] rows on, as a scroll would
            idle()
            // Scrolls by whole rows, so row [position] lands where row 0 was; this assumes every
            // row has the first child's height.
            rv.scrollBy(0, position * rv.getChildAt(0).height)
            idle()
            (rv.layoutManager as PickerLayoutManager).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        }
        assertEquals(12, months.adapter!!.itemCount)
        assertEquals(31, days.adapter!!.itemCount)
        pick(days, 30); pick(months, 3) // the 31st, then April
        // Position 30 is the 31st; once April is picked, the day list shrinks from 31 rows to 30.
        assertEquals(30, days.adapter!!.itemCount)
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("4-30", screen.text(R.id.must_birth_date_tv)) // the day the list shows, not April 31
        screen.tap(R.id.must_birth_date_tv)
        pick(months, 1) // February: 29 days, any year
        assertEquals(29, days.adapter!!.itemCount)
        // Position 28 is the 29th, the last of February's 29 rows.
        pick(days, 28)
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("2-29", screen.text(R.id.must_birth_date_tv))
        screen.tap(R.id.must_query_any)
        val result = next(BirthdayPersonResultActivity::class.java, screen)
        waitFor { result.text(R.id.title_text).isNotEmpty() }
        assertEquals("2月29日  双鱼座", result.text(R.id.title_text))
    }

    @Test fun tipsShowARandomTipAndOpenTheCategoryPage() {
        val tips = open(SummaryTipsActivity::class.java)
        assertTrue(tips.text(R.id.must_tips_content).isNotEmpty())
        tips.tap(R.id.must_tips_computer)
        val detail = next(SummaryTipsDetailActivity::class.java, tips)
        assertEquals("电脑小贴士", detail.text(R.id.must_title_tv))
        assertEquals("轻松get电脑小技巧", detail.text(R.id.must_sub_title_tv))
        // The category reaches the page as a query parameter of the URL the WebView last loaded.
        val url = shadowOf(detail.findViewById<android.webkit.WebView>(R.id.must_web_view)).lastLoadedUrl
        assertTrue(url.contains("type=tipPc"))
        // a tip of the user's constellation from the server
        val tip = open(TipsDetailActivity::class.java, Intent(app, TipsDetailActivity::class.java).putExtra("tipsName", "幸运数字"))
        // The title is the tip name with the user's sign before it; the content comes later from
        // the server.
        assertEquals("白羊座的幸运数字", tip.text(R.id.must_title_tv))
        waitFor { tip.text(R.id.must_content_tv).isNotEmpty() }
        assertEquals("白羊座的幸运数字是4和0。", tip.text(R.id.must_content_tv))
    }

    @Test fun zipCodeChecksTheCodeBeforeAskingAndShowsTheAddress() {
        val zip = open(ZipCodeActivity::class.java)
        val code = zip.findViewById<EditText>(R.id.must_postcode_et)
        // Each of these is refused: a leading 0, five digits, seven digits, and a letter.
        for (bad in listOf("012345", "10008", "1000800", "10008a")) {
            code.setText(bad)
            zip.tap(R.id.must_query_any)
            // Gives any background check 200 ms of real time, then runs the looper, before the
            // toast is read.
            Thread.sleep(200); idle()
            assertEquals("请输入正确的邮政编码", ShadowToast.getTextOfLatestToast())
        }
        assertEquals(View.GONE, zip.findViewById<View>(R.id.must_result_any).visibility)
        code.setText("100080")
        zip.tap(R.id.must_query_any)
        waitFor { zip.findViewById<View>(R.id.must_result_any).visibility == View.VISIBLE }
        assertEquals("100080", zip.text(R.id.must_postcode_tv))
        // Province, city, district and street come joined by tabs.
        assertEquals("北京市\t北京市\t海淀区\t中关村大街", zip.text(R.id.must_address_tv))
    }

    @Test fun worldTimeShowsTheThreeZones() {
        val opened = Date()
        val screen = open(WorldTimeActivity::class.java)
        // the screen reads the clock between these two moments, which may fall on either side of an hour
        fun shows(id: Int, zone: String) = listOf(opened, Date()).any { at ->
            screen.text(id).startsWith(SimpleDateFormat("yyyy年MM月dd日 HH", Locale.CHINA).apply { timeZone = TimeZone.getTimeZone(zone) }.format(at))
        }
        assertTrue(shows(R.id.chinaTimeText, "GMT+8"))
        assertTrue(shows(R.id.ukTimeText, "GMT"))
        // This is a fixed GMT-4 offset with no daylight rule, and the text ends with that offset
        // spelled as GMT-04:00.
        assertTrue(shows(R.id.usTimeText, "GMT-4"))
        assertTrue(screen.text(R.id.usTimeText).endsWith(" GMT-04:00"))
    }
}
