/*
 * Shows the result for a birthday given as month and day. The companion's start passes both values
 * as intent extras. initView sets up the bars and the back button, then calls loadDatas, which
 * queries the API off the main thread and writes the title and content views on the main thread.
 * An interstitial is requested on the first resume only.
 */
package com.jallenia.tools.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.jallenia.tools.net.apiLib
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.ResIds
import unnamed.ToolsIds
import unnamed.click

class BirthdayPersonResultActivity : BaseActivity<BaseViewModel<*>>() {

    /**
     * Read once on first use; a missing extra becomes 0, which is then sent in the request and
     * shown in the title.
     */
    private val month by lazy { intent.getIntExtra("month", 0) }
    private val day by lazy { intent.getIntExtra("day", 0) }

    private var resumed = false

    private fun loadDatas() {
        launch(Dispatchers.IO) {
            val params = hashMapOf(
                "m" to month.toString(),
                "d" to day.toString()
            )
            // Only a successful response updates the views; if the call throws, the texts stay as
            // the layout left them.
            runCatching {
                apiLib.queryBirthPersonal(params)
            }.onSuccess { response ->
                withContext(Dispatchers.Main) {
                    val data = response.data
                    // For month 3 and day 15 this gives "3月15日  " followed by the returned title.
                    findViewById<TextView>(ResIds.title_text).text = month.toString() + "月" + day + "日  " + data.title
                    findViewById<TextView>(ResIds.content_text).text = data.content
                }
            }
        }
    }

    override fun getLayoutId(): Int = ToolsIds.birthday_person_result

    override fun initView() {
        // 初始化沉浸式状态栏和导航栏颜色
        ImmersionBar.with(this)
            .statusBarView(ResIds.bar_color)
            .titleBar(ResIds.bar_color)
            .statusBarDarkFont(isDarkFont())
            .init()

        // 返回
        findViewById<View>(ResIds.must_title_back_any).click {
            finish()
        }

        loadDatas()
    }

    override fun initDataObserver() {
    }

    override fun getViewModelClass(): Class<BaseViewModel<*>> = BaseViewModel::class.java

    override fun onResume() {
        super.onResume()
        // The flag lives only as long as this instance, so returning from another screen does not
        // show the ad again.
        if (resumed.not()) {
            resumed = true
            AdHelper.showInterstitial(this)
        }
    }

    companion object BirthdayPersonResultLauncher {
        fun start(context: Context, @LayoutRes layoutResID: Int?, month: Int, day: Int, darkID: Boolean?) {
            val intent = Intent(context, BirthdayPersonResultActivity::class.java)
            // The layoutResID extra is added only when non-null, so a null leaves the key absent.
            layoutResID?.let { intent.putExtra("layoutResID", it) }
            intent.putExtra("month", month)
            intent.putExtra("day", day)
            intent.putExtra("darkID", darkID)
            context.startActivity(intent)
        }
    }
}
