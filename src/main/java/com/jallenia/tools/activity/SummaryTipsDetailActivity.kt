/*
 * Shows a tips page in a web view under a title bar and subtitle. The companion's start method
 * packs the type, title and subtitle into intent extras, and initView reads them back under the
 * same keys. It then sets the texts, configures the web view and loads a page whose type query
 * parameter is the passed type. The webView field is assigned in initView before configureWebView
 * reads it, so that order must stay.
 */
package com.jallenia.tools.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.jallenia.tools.view.FixedWebView
import com.gyf.immersionbar.ImmersionBar
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.R
import unnamed.click

class SummaryTipsDetailActivity : BaseActivity<BaseViewModel<*>>() {

    /**
     * Nullable and assigned in initView; every later use goes through safe calls, so a missing
     * view skips configuration and loading instead of throwing.
     */
    private var webView: FixedWebView? = null
    override fun getViewModelClass(): Class<BaseViewModel<*>> {
        return BaseViewModel::class.java
    }

    override fun getLayoutId() = R.layout.activity_summary_tips_detail

    override fun initView() {
        //沉浸式状态栏
        with(ImmersionBar.with(this)) {
            statusBarDarkFont(isDarkFont())
            init()
        }

        val mustBackAny = findViewById<View>(R.id.must_back_any)
        // Tapping the back view closes the activity.
        mustBackAny.click {
            finish()
        }

        val mustTitleTv = findViewById<TextView>(R.id.must_title_tv)
        val mustSubTitleTv = findViewById<TextView>(R.id.must_sub_title_tv)
        // Keys must match those written by start; an absent type falls back to "tipJob", which
        // then goes into the URL.
        val type = intent.getStringExtra("KEY_TIPS_TYPE") ?: "tipJob"
        val title = intent.getStringExtra("KEY_TIPS_TITLE") ?: ""
        val fuTitle = intent.getStringExtra("KEY_TIPS_FUTITLE") ?: ""

        webView = findViewById(R.id.must_web_view)

        mustTitleTv?.text = title
        mustSubTitleTv?.text = fuTitle

        // Set before loadUrl so the first request already follows this cookie policy.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView?.settings?.safeBrowsingEnabled = false
        // Must come after the webView assignment above, or every safe call inside turns into a
        // no-op.
        configureWebView()
        // The type is inserted unescaped, e.g. type "tipJob" gives "...&type=tipJob&projectId=3".
        val url =
            "http://common-h5.tips.example/netTips?appClient=10003&type=${type}&projectId=3"
        webView?.loadUrl(url)
    }

    override fun initDataObserver() {
    }

    /**
     * 配置 Webview
     */
    private fun configureWebView() {
        webView?.requestFocusFromTouch()
        // With no web view this returns early, so the layer type and mixed-content mode below are
        // skipped too.
        val set: WebSettings = webView?.settings ?: return
        set.run {
            //支持缩放
            setSupportZoom(true)
            //设置WebView的字体大小
            textZoom = 100
            //设置支持缩放
            builtInZoomControls = true
            //隐藏原生的缩放控件
            displayZoomControls = false
            // 启用JS
            javaScriptEnabled = true
            // 允许JS自动打开窗口
            javaScriptCanOpenWindowsAutomatically = true
            // 使用宽视口
            useWideViewPort = true
            // 缩放至屏幕的大小
            loadWithOverviewMode = true
            //设置布局
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            // 多窗口
            supportMultipleWindows()
            // 不支持多窗口
            setSupportMultipleWindows(false)
            // 设置可以访问文件
            setAllowFileAccess(true)
            // 需要初始焦点
            setNeedInitialFocus(true)
            //自动加载图片
            loadsImagesAutomatically = true
            //启用数据库
            databaseEnabled = true
            //启用DOM Storage
            domStorageEnabled = true
            //默认缓存模式
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        // Runs after the settings block, still on the same web view.
        webView?.setLayerType(View.LAYER_TYPE_NONE, null)
        //允许http和https混合内容
        webView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
    }


    companion object {

        /**
         * @param layoutResID layoutID
         * @param title   标题
         */
        fun start(
            context: Context, @LayoutRes layoutResID: Int?,
            darkID: Boolean?, title: String, fuTitle: String, type: String
        ) {
            // Extra keys here must stay in step with the getStringExtra keys in initView.
            val starter = Intent(context, SummaryTipsDetailActivity::class.java)
            // The layout extra is added only when a value is given, so a null leaves the key
            // absent.
            if (layoutResID != null) {
                starter.putExtra("layoutResID", layoutResID)
            }
            starter.putExtra("darkID", darkID)
            starter.putExtra("KEY_TIPS_TYPE", type)
            starter.putExtra("KEY_TIPS_TITLE", title)
            starter.putExtra("KEY_TIPS_FUTITLE", fuTitle)

            context.startActivity(starter)
        }
    }
}
