/*
 * Builds a screen of network-speed entry points: initView sets up the status bar and title, then
 * setupViews binds each tile or question row in the layout to a destination. Tiles call private
 * companion helpers that start the ping, IP-check or speed-test screens, passing an enum value
 * that selects the test. Question rows open a web page through openH5News with a type keyword.
 * Nothing is observed or loaded, so all behaviour lives in the click listeners set once during
 * initView.
 */
package com.jallenia.tools.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jallenia.tools.model.CheckEnum
import com.jallenia.tools.model.TestSpeedEnum
import com.gyf.immersionbar.ImmersionBar
import unnamed.AppInfo
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.R
import unnamed.click

class ClassActivity : BaseActivity<BaseViewModel<*>>() {

    override fun getLayoutId(): Int = R.layout.activity_class

    override fun getViewModelClass(): Class<BaseViewModel<*>> = BaseViewModel::class.java

    override fun initDataObserver() {}
    override fun initView() {
        // The status bar font colour follows isDarkFont() from the base class and is applied
        // before any views are bound.
        ImmersionBar.with(this)
            .statusBarDarkFont(isDarkFont())
            .init()
        findViewById<TextView>(R.id.tv_title).text = "网速课堂"
        setupViews()
    }

    private fun setupViews() {
        // Pads the content container by the system window insets so it is not drawn under the
        // status or navigation bars.
        addSysWindowInsets(findViewById<ViewGroup>(R.id.rl_content))

        findViewById<View>(R.id.fl_net_must).click {
            startActivity(Intent(this, InternetSpeedKnowledgeActivity::class.java))
        }
        // The list container is hidden each time the screen is set up.
        findViewById<View>(R.id.ll_net_must_list).visibility = View.GONE
        findViewById<View>(R.id.iv_noad_active).setOnClickListener {
            openPingRoundness(this@ClassActivity, it)
        }
        findViewById<View>(R.id.iv_ip).setOnClickListener {
            openIpCheck(this@ClassActivity, it)
        }
        findViewById<View>(R.id.iv_ticket).setOnClickListener {
            openTicketSpeedTest(this@ClassActivity, it)
        }
        findViewById<View>(R.id.iv_search).setOnClickListener {
            openSearchSpeedTest(this@ClassActivity, it)
        }
        findViewById<View>(R.id.iv_new2).setOnClickListener {
            openSecondNewsSpeedTest(this@ClassActivity, it)
        }
        findViewById<View>(R.id.iv_more).setOnClickListener {
            openClassSpeedTest(this@ClassActivity, it)
        }
        // Each question row passes a different type keyword, which becomes the type query
        // parameter of the page address.
        findViewById<View>(R.id.question_must_1).click {
            openH5News("issueBroad")
        }
        findViewById<View>(R.id.question_must_2).click {
            openH5News("issueVelocity")
        }
        findViewById<View>(R.id.question_must_3).click {
            openH5News("issueSurf")
        }
        findViewById<View>(R.id.question_must_4).click {
            openH5News("issueWIFI")
        }
        findViewById<View>(R.id.question_must_5).click {
            openH5News("issueRoute")
        }
        findViewById<View>(R.id.question_must_6).click {
            openH5News("issueSpeed")
        }
    }

    companion object {
        private fun openPingRoundness(activity: ClassActivity, view: View) {
            PingRoundnessLibActivity.startActivity(activity, null)
        }

        private fun openIpCheck(activity: ClassActivity, view: View) {
            IpActivity.startActivity(activity, CheckEnum.PHONE, null)
        }

        /**
         * The four speed-test helpers differ only in the enum value: each passes null as the third
         * argument and type = 1.
         */
        private fun openTicketSpeedTest(activity: ClassActivity, view: View) {
            TestSpeedLibActivity.startActivity(activity, TestSpeedEnum.TICKET, null, type = 1)
        }

        private fun openSearchSpeedTest(activity: ClassActivity, view: View) {
            TestSpeedLibActivity.startActivity(activity, TestSpeedEnum.SEARCH, null, type = 1)
        }

        private fun openSecondNewsSpeedTest(activity: ClassActivity, view: View) {
            TestSpeedLibActivity.startActivity(activity, TestSpeedEnum.SECOND_NEWS, null, type = 1)
        }

        private fun openClassSpeedTest(activity: ClassActivity, view: View) {
            TestSpeedLibActivity.startActivity(activity, TestSpeedEnum.CLASS, null, type = 1)
        }
    }

    override fun loadData() {}

    /**
     * Builds the page address from the project id and app client held by AppInfo plus the given
     * type, then opens it in the web view screen with the boolean flag set to true. The values go
     * into the query string as they are, with no URL encoding.
     */
    private fun openH5News(type: String) {
        val projectId = AppInfo.getProjectId()
        val appClient = AppInfo.getAppClient()

        WebViewLibActivity.start(
            this@ClassActivity,
            "https://common-h5.example/networkNews?projectId=${projectId}&appClient=${appClient}&type=${type}",
            true,
        )
    }
}
