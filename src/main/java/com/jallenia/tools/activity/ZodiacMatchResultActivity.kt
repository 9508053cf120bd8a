/*
 * Shows how well two Chinese zodiac signs match: it reads the two sign names from the launching
 * Intent, shows them in the header and asks the server for a match text. The companion `launch` is
 * the entry point: it packs the names and display options into extras that the lazy fields read
 * back later. `initView` binds the views before `matchZodiac` runs, because the background result
 * is written into `tv_match_content` and needs that view to be set.
 */
package com.jallenia.tools.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.jallenia.tools.R
import com.jallenia.tools.net.apiLib
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.click

/**
 * 生肖速配
 */
class ZodiacMatchResultActivity : BaseActivity<BaseViewModel<*>>() {
    
    /**
     * Read lazily from the Intent, so it is only valid once the activity has its Intent; a missing
     * extra becomes an empty string, which is both shown and sent to the server.
     */
    private val menWord: String by lazy {
        intent.getStringExtra("menWord") ?: ""
    }
    
    private val womenWord: String by lazy {
        intent.getStringExtra("womenWord") ?: ""
    }

    private lateinit var iv_title_back: View
    private lateinit var tv_zodiac_female: TextView
    private lateinit var tv_zodiac_male: TextView
    private lateinit var tv_match_content: TextView

    override fun getLayoutId() = R.layout.activity_zodiac_match_result

    override fun getViewModelClass() = BaseViewModel::class.java

    //页面控件初始化
    override fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(isDarkFont())
            .init()
        // The back control is bound to a generic `View`, so any view type under that id works.
        iv_title_back = findViewById(R.id.must_title_back_any)
        tv_zodiac_female = findViewById(R.id.must_zodiac_female_tv)
        tv_zodiac_male = findViewById(R.id.must_zodiac_male_tv)
        tv_match_content = findViewById(R.id.must_match_content_tv)
        tv_zodiac_female.text = womenWord
        tv_zodiac_male.text = menWord
        iv_title_back.click {
            finish()
        }

        // Called last so that every `lateinit` view is set before the request can finish and write
        // to `tv_match_content`.
        matchZodiac()
    }

    //数据监听注册
    override fun initDataObserver() {
    }

    companion object {
        fun launch(
            context: Context,
            @LayoutRes layoutResID: Int?,
            darkID: Boolean,
            men : String,
            women : String
        ) {
            val intent = Intent(context, ZodiacMatchResultActivity::class.java)
            // A null layout id adds no extra at all.
            layoutResID?.let {
                intent.putExtra("layoutResID", it)
            }
            intent.putExtra("menWord", men)
            intent.putExtra("womenWord", women)
            intent.putExtra("darkID", darkID)
            context.startActivity(intent)
        }
    }
    
    private fun matchZodiac() {
        // The request runs on the IO dispatcher, and only the text update switches back to Main.
        launch(Dispatchers.IO) {
            // Any exception from the call is caught, and then nothing is shown, so the content
            // view keeps its layout text.
            val response = kotlin.runCatching {
                val params = HashMap<String, String>()
                params["men"] = menWord
                params["women"] = womenWord
                apiLib.matchZodiac(params)
            }
            if (response.isSuccess) {
                withContext(Dispatchers.Main) {
                    // The shown text is the `data` field inside the response's `data`.
                    tv_match_content.text = response.getOrThrow().data.data
                }
            }
        }
    }
}
