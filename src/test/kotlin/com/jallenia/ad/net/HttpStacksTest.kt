/*
 * Sends requests from each of the app's HTTP stacks (tools, startover, call show, ad report) to
 * AppServer. Each test checks that the data depends on what was sent and that the stack returns
 * its own result wrapper. AppServer is started before and stopped after every test, so like counts
 * and other server state begin fresh. errorPaths covers three failure shapes: a non-200 code
 * becomes Failure with the server's message, a 200 with null data becomes Failure(-10001), and a
 * connection error becomes Error.
 */
package com.jallenia.ad.net

import com.jallenia.ad.util.AdReportUtil
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.server.AppServer
import com.jallenia.startover_lib.net.BaseResponse
import com.jallenia.startover_lib.net.Result
import com.jallenia.startover_lib.net.request
import com.jallenia.startover_lib.repository.ReportRepository
import com.jallenia.tools.net.ToolsResult
import com.jallenia.tools.net.apiLib
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.jallenia.base.data.net.Result as ShowResult
import com.jallenia.tools.net.execute as toolsExecute

/**
 * Each HTTP stack of the app, through the one Retrofit setup, reaches the server stand-in and comes back as its own
 * result type; then the error paths. The app's own App sets up AppConfigManager, whose config the requests carry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class HttpStacksTest {

    @Before
    fun start() {
        AppServer.start()
    }

    @After
    fun stop() {
        AppServer.stop()
    }

    @Test
    fun toolsZodiacMatchDependsOnTheTwoSigns() = runBlocking {
        // The two pairs differ only in the women sign, so the different texts expected show that
        // the server reads both parameters.
        val match = toolsExecute { apiLib.matchZodiac(hashMapOf("men" to "鼠", "women" to "牛")) }
        assertTrue(match.toString(), (match as ToolsResult.Success).data.data.contains("六合"))
        val clash = toolsExecute { apiLib.matchZodiac(hashMapOf("men" to "鼠", "women" to "马")) }
        assertTrue((clash as ToolsResult.Success).data.data.contains("六冲"))
    }

    @Test
    fun startoverAdSwitchComesBackAsSuccess() = runBlocking {
        // This oaid must come back with isBlack 1, and a businessId must still be present.
        val result = ReportRepository.getAdSwitchV4(hashMapOf("oaid" to "black-device"))
        assertEquals(1, (result as Result.Success).data.isBlack)
        assertTrue(result.data.businessId.isNotEmpty())
    }

    @Test
    fun callShowPagesAndLikeToggles() = runBlocking {
        val categories = execute { getApi().getVideoCategory(hashMapOf()) } as ShowResult.Success
        val id = categories.data.first().id
        val page1 = execute { getApi().getClassifyVideos(hashMapOf("categoryId" to id, "page" to "1")) } as ShowResult.Success
        val page3 = execute { getApi().getClassifyVideos(hashMapOf("categoryId" to id, "page" to "3")) } as ShowResult.Success
        // Pages hold 10 videos and the category holds 24, so page 3 holds the remaining 24 - 2 *
        // 10 = 4.
        assertEquals(10, page1.data.size)
        assertEquals(4, page3.data.size)
        val video = page1.data.first()
        val liked = execute { getApi().likeVideo(hashMapOf("id" to video.id)) } as ShowResult.Success
        // The same id is liked twice: the first call sets isLike and adds one to likeNum, and the
        // second undoes both, so the server keeps like state between calls.
        val unliked = execute { getApi().likeVideo(hashMapOf("id" to video.id)) } as ShowResult.Success
        assertEquals(true to video.likeNum + 1, liked.data.isLike to liked.data.likeNum)
        assertEquals(false to video.likeNum, unliked.data.isLike to unliked.data.likeNum)
    }

    @Test
    fun adReportPlanDependsOnTheCpmSent() = runBlocking {
        val low = AdReportUtil.api.launchApp(hashMapOf("totalCpm" to "100"))
        val high = AdReportUtil.api.launchApp(hashMapOf("totalCpm" to "400"))
        // The server picks activatePlan from totalCpm: 100 yields plan 2 and 400 yields plan 1.
        assertEquals(2 to 1, low.data.activatePlan to high.data.activatePlan)
    }

    @Test
    fun errorPaths() = runBlocking {
        // a non-200 code: Failure with the server's message (a missing parameter)
        val failure = toolsExecute { apiLib.postCodeQuery(hashMapOf()) }
        assertEquals(ToolsResult.Failure("缺少参数postcode"), failure)
        val startoverFailure = ReportRepository.getBlackId(hashMapOf())
        assertEquals(Result.Failure(400, "缺少参数oaid"), startoverFailure)
        // a 200 without data
        assertEquals(Result.Failure(-10001, "返回数据错误"), request<Any> { BaseResponse(200, "success", null) })
        // a thrown error: the server is gone
        val url = AppServer.start()
        AppServer.stop()
        System.setProperty(AppServer.SERVER_PROPERTY, url)
        assertTrue(toolsExecute { apiLib.getRedPacketRainTimes(hashMapOf()) } is ToolsResult.Error)
        assertTrue(ReportRepository.getTime() is Result.Error)
    }
}
