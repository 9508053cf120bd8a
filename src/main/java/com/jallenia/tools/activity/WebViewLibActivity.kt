/*
 * Shows one web page in a full-screen activity opened through start, which passes the address and
 * a status-bar font flag as extras. initView reads those extras, styles the title bar, loads the
 * page, then wires the close and back buttons and applies the WebView settings and clients. The
 * chrome client passes each reported page title to setTitle, and the web client intercepts every
 * later navigation. onDestroy clears the cache and history and drops the WebView reference.
 */
package com.jallenia.tools.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import com.jallenia.tools.view.FixedWebView
import com.gyf.immersionbar.ImmersionBar

import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.ToolsIds
import unnamed.ToolsViewIds

class WebViewLibActivity : BaseActivity<BaseViewModel<*>>() {

    companion object {
        /**
         * Writes the extras under the keys "url" and "darkID" that initView reads back; darkID is
         * read with a default of false, so a missing value turns dark status-bar text off.
         */
        fun start(context: Context, url: String, darkID: Boolean?) {
            val intent = Intent(context, WebViewLibActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("darkID", darkID)
            context.startActivity(intent)
        }
    }
    /**
     * Assigned in initView and set to null in onDestroy; the back handler checks it for null
     * before use.
     */
    private var webView: FixedWebView? = null

    private var backButton: ImageView? = null
    private var closeButton: ImageView? = null

    private var titleView: TextView? = null
    /**
     * Holds the "url" extra that initView loads into the WebView.
     */
    private var pageUrl: String? = null
    override fun getLayoutId(): Int {
        return ToolsIds.activityWebViewLib
    }

    override fun getViewModelClass(): Class<BaseViewModel<*>> {
        return BaseViewModel::class.java
    }


    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(findViewById<View>(ToolsViewIds.webTitleBar))
            .statusBarDarkFont(intent.getBooleanExtra("darkID", false))
            .init()

        webView = findViewById(ToolsViewIds.fixedWebView)
        // Any exception while reading the extra is caught and turns into a null address.
        pageUrl = try {
            intent.getStringExtra("url")
        } catch (e: Exception) {
            null
        }
        webView?.loadUrl(pageUrl!!)
        // CookieManager is a process-wide singleton, but the third-party cookie setting is applied
        // to this WebView instance only.
        CookieManager.getInstance()
            .setAcceptThirdPartyCookies(webView, true)
        webView?.settings?.safeBrowsingEnabled = false
        closeButton = findViewById(ToolsViewIds.webCloseButton)
        closeButton?.setOnClickListener {
            this.onCloseClick(it)
        }
        backButton = findViewById(ToolsViewIds.webBackButton)
        titleView = findViewById(ToolsViewIds.webTitleText)
        backButton?.setOnClickListener {
            this.onBackClick(it)
        }
        webView?.let {
            setWebViewSetting(it)
        }
    }

    override fun initDataObserver() {

    }

    private fun setTitle(title: String?) {
        if (!TextUtils.isEmpty(title) && !title!!.startsWith(
                "http"
            )
            && !title.startsWith("www.")
        ) {
            titleView!!.text = title
        } else {
            titleView!!.text = ""
        }
    }

    private fun onCloseClick(view: View?) {
        finish()
    }

    /**
     * Steps back through the WebView's own history and closes the screen only when there is no
     * earlier page; if the WebView is already null, the click does nothing.
     */
    private fun onBackClick(view: View?) {
        if (webView != null) {
            if (webView!!.canGoBack()) {
                webView!!.goBack() // goBack()表示返回WebView的上一页面
            } else {
                finish()
            }
        }
    }

    private fun setWebViewSetting(webView: WebView) {
        webView.requestFocusFromTouch()
        val webSettings = webView.settings
        webSettings?.javaScriptEnabled = true // 支持js
        webSettings?.setSupportZoom(true) // 设置支持缩放
        webSettings?.builtInZoomControls = false // 不使用内置缩放控件
        // Every request goes to the network instead of the cache.
        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings?.javaScriptCanOpenWindowsAutomatically = true // js可以开启窗口
        webSettings?.domStorageEnabled = true // 启用DOM存储
        webSettings?.allowFileAccess = false // 不允许访问本地文件
        webSettings?.loadWithOverviewMode =
            true // 缩放至屏幕大小,即会根据WebView的大小来决定网页内容的大小
        webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView.webViewClient = object : WebViewClient() {


            override fun onReceivedSslError(
                view: WebView?, handler: SslErrorHandler?, error: SslError?
            ) {
                handler?.cancel() // 证书有误时不加载页面
            }

            // Returning true stops the WebView from loading any address the page navigates to, so
            // only the address given to loadUrl is shown in it. Links with the prefix below are
            // handed to whichever app handles ACTION_VIEW.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("weixin://wap/pay?")) {
                    // 微信支付链接，直接启动对应的应用
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                }
                return true // 拦截所有跳转，不在WebView中加载
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            // Runs every time the page reports a title, so the header always passes through the
            // address filter in setTitle.
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                setTitle(title)
            }
        }

    }

    /**
     * clearCache(true) also removes cached files on disk. Setting the field to null afterwards
     * makes later back clicks do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (webView != null) {
            webView?.clearCache(true)
        }
        if (webView != null) {
            webView?.clearHistory()
        }
        webView?.removeAllViews()
        webView = null
    }

}
