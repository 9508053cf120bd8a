/*
 * Shows a tip whose title joins the current constellation name and a tips name passed in the
 * intent, then fetches its text and fills the content view. initView binds the views before
 * calling loadTips, since loadTips writes into tvContent once the request returns. The lazy names
 * are first read while building the title and reused as request parameters.
 */
package com.jallenia.tools.activity

import android.widget.TextView
import android.view.View
import com.jallenia.tools.net.apiLib
import com.gyf.immersionbar.ImmersionBar
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.ConstellationManager
import unnamed.R
import unnamed.click

class TipsDetailActivity : BaseActivity<BaseViewModel<*>>() {

    override fun getViewModelClass(): Class<BaseViewModel<*>> {
        return BaseViewModel::class.java
    }

    override fun getLayoutId() = R.layout.activity_tips_detail

    override fun initView() {
        ImmersionBar.with(this, false)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(isDarkFont())
            .init()

        tvTitle = findViewById(R.id.must_title_tv)
        tvContent = findViewById(R.id.must_content_tv)
        // Reading consName and tipsName here evaluates both lazies; the two names are joined by
        // one escaped character.
        tvTitle.text = "$consName\u7684$tipsName"
        ivTitleBack = findViewById(R.id.must_title_back_any)
        ivTitleBack.click {
            finish()
        }
        loadTips()
    }

    override fun initDataObserver() {

    }

    override fun useDefaultStatusBar(): Boolean {
        return true
    }

    /**
     * Evaluated once per activity, on first access.
     */
    private val consName by lazy { ConstellationManager.getInstance().getConsName() }
    /**
     * A missing extra becomes an empty string and is sent as the name parameter as is.
     */
    private val tipsName by lazy { intent.getStringExtra("tipsName") ?: "" }

    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var ivTitleBack: View

    private fun loadTips() {
        // The request runs on Dispatchers.IO; only the view update switches to Main.
        launch(Dispatchers.IO) {
            val params: HashMap<String, String> = HashMap<String, String>().apply {
                put("consName", consName)
                put("name", tipsName)
            }
            // A thrown request error is caught here and has no handler, so the content view keeps
            // its layout text.
            runCatching {
                apiLib.getStarTips(params)
            }.onSuccess {
                withContext(Dispatchers.Main) {
                    tvContent.text = it.data.text
                }
            }
        }
    }

    companion object

}
