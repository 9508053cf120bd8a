/*
 * Hosts a full-screen web page for the URL passed in the "url" extra. initVar reads the extra, and
 * initView builds a FixedWebView in code, puts it into the ll_adpage container, applies settings
 * through the setWebViewSetting extension and then loads the URL. onDestroy detaches and destroys
 * that same view. Links without "http" in them are handed to other apps instead of being loaded,
 * and page titles reach the title bar only after setTitle filters out URL-like text. Both the
 * close and back buttons finish the activity.
 */
package com.jallenia.callshow.ui.other.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jallenia.base.base.AdBaseActivity
import com.jallenia.base.base.BaseViewModel
import com.jallenia.tools.view.FixedWebView
import com.jallenia.callshow.R
import com.gyf.immersionbar.ImmersionBar
import unnamed.ActivityWebViewBinding

class WebViewActivity : AdBaseActivity<BaseViewModel<*>, ActivityWebViewBinding>(){

    /**
     * Null when the extra is absent, in which case initView loads nothing and the page stays
     * blank.
     */
    private var url:String?=null
    override fun getLayoutId() = R.layout.activity_web_view

    override fun initVar() {
        url=intent.getStringExtra("url")
    }
    private lateinit var ivClose: ImageView
    private lateinit var gobackBtn: ImageView
    private lateinit var mTitleView: TextView
    private lateinit var mPageLayout: LinearLayout
    private lateinit var webView: FixedWebView
    private fun onCloseClick(view: View) {
        this.finish()
    }

    private fun onGoBackClick(view: View) {
        this.finish()
    }
    override fun initView() {
        ImmersionBar.with(this).titleBar(findViewById<View>(R.id.fl_title_bar)).statusBarDarkFont(true).init()
        mPageLayout = findViewById(R.id.ll_adpage)

        // Created with the application context rather than inflated, so it only appears once it is
        // added to mPageLayout below.
        webView = FixedWebView(applicationContext)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        ivClose = findViewById(R.id.iv_web_close)
        ivClose.setOnClickListener { onCloseClick(it) }
        // -1, -1 are MATCH_PARENT, so the web view fills the container.
        mPageLayout.addView(webView, LinearLayout.LayoutParams(-1, -1))

        gobackBtn = findViewById(R.id.iv_sgad_back)
        mTitleView = findViewById(R.id.tv_sgad_title)
        gobackBtn.setOnClickListener { onGoBackClick(it) }
        // Settings and clients are applied before loadUrl so the first page already uses them.
        webView.setWebViewSetting()
        url?.let { webView.loadUrl(it) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun WebView.setWebViewSetting() {
        // 使 WebView 获取触摸焦点
        this.requestFocusFromTouch()
        val settings = settings
        settings.setSupportZoom(true)
        settings.textZoom = 100
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        // 启用 JavaScript
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        // 设置自适应屏幕
        settings.useWideViewPort = true //将图片调整到适合webView的大小
        settings.loadWithOverviewMode = true //缩放至屏幕的大小
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.supportMultipleWindows()
        settings.setSupportMultipleWindows(false)
        settings.setAllowFileAccess(true)
        settings.setNeedInitialFocus(true)
        settings.loadsImagesAutomatically = true


        // 启用数据库和本地存储
        settings.databaseEnabled = true
        settings.domStorageEnabled = true

        // 高速缓存
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        this.setLayerType(View.LAYER_TYPE_NONE, null)
        // 允许加载混合内容
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // 配置 WebView 客户端
        this.webViewClient = object : WebViewClient() {
            // Only URLs whose text contains "http" anywhere return false and load in the WebView.
            // Others, such as "tel:123", go out as a browsable ACTION_VIEW intent, and clearing
            // the component and selector leaves the choice of target app to the system. If
            // startActivity throws because no app handles the link, true is still returned, so the
            // WebView never tries to load that scheme itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {
                    if (!url.contains("http")) {
                        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        viewIntent.setComponent(null);
                        viewIntent.setSelector(null);
                        startActivity(viewIntent);
                        return true; // 已处理该 URL
                    }
                } catch (ignored: Exception) {
                    return true; // 无应用可打开，不交给 WebView 加载
                }
                return false;
            }
        }

        // 配置 WebChromeClient
        this.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // Sends the page title through the filtering setTitle below.
                this@WebViewActivity.setTitle(title)
            }
        }
    }

    private fun setTitle(title: String?) {
        if (TextUtils.isEmpty(
                title
            )
            || title!!.contains("http") || title.contains("www.")
        ) {
            mTitleView.text = ""
        } else {
            mTitleView.text=title
        }
    }

    override fun initDataObserver() {
    }

    override fun onDestroy() {
        // Detaching the view before destroy keeps the destroyed view out of the layout.
        mPageLayout.removeView(webView)
        webView.destroy()
        super.onDestroy()
    }
}
