/*
 * Shows the details for one zodiac keyword. The companion start() puts the keyword and a darkID
 * flag into the Intent extras. initView binds the views, then ends the screen at once if the
 * keyword is missing or empty. Otherwise it requests the data on Dispatchers.IO and switches to
 * Dispatchers.Main to write the returned fields into the text views. No view model state is used,
 * so initDataObserver stays empty.
 */
package com.jallenia.tools.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.jallenia.tools.R
import com.jallenia.tools.net.apiLib
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseViewModel
import unnamed.Checks
import unnamed.BaseActivity
import unnamed.click

class ZodiacQueryResultActivity : BaseActivity<BaseViewModel<*>>() {
    private lateinit var ivBack: ImageView
    private lateinit var tvZodiacName: TextView
    private lateinit var tvZodiacFw: TextView
    private lateinit var tvZodiacSz: TextView
    private lateinit var tvZodiacXyh: TextView
    private lateinit var tvZodiacSc: TextView
    private lateinit var tvZodiacYs: TextView
    private lateinit var tvZodiacSy: TextView
    private lateinit var tvZodiacAq: TextView

    override fun getLayoutId() = R.layout.activity_zodiac_query_result

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(R.id.titleBar)
            .titleBar(R.id.titleBar)
            .statusBarDarkFont(isDarkFont())
            .init()
        ivBack = findViewById(R.id.ivBack)
        tvZodiacName = findViewById(R.id.tvZodiacName)
        tvZodiacFw = findViewById(R.id.tvZodiacFw)
        tvZodiacSz = findViewById(R.id.tvZodiacSz)
        tvZodiacXyh = findViewById(R.id.tvZodiacXyh)
        tvZodiacSc = findViewById(R.id.tvZodiacSc)
        tvZodiacYs = findViewById(R.id.tvZodiacYs)
        tvZodiacSy = findViewById(R.id.tvZodiacSy)
        tvZodiacAq = findViewById(R.id.tvZodiacAq)
        ivBack.click {
            finish()
        }
        // A null or empty keyword shows a toast and finishes the screen. The return is needed so
        // that finish() is not followed by a request that would still run and write into views of
        // a closing activity.
        val keyword = intent.getStringExtra("keyword")
        if (keyword.isNullOrEmpty()) {
            Checks.showToast("加载错误")
            finish()
            return
        }
        launch(Dispatchers.IO) {
            // Any exception from the request becomes null through getOrNull. A reply whose code is
            // not 200 is dropped by takeIf. In both cases nothing is shown and the views keep
            // their layout defaults.
            kotlin.runCatching {
                val params = hashMapOf(
                    "keyword" to keyword
                )
                apiLib.zodiacQuery(params)
            }.getOrNull()?.takeIf {
                it.code == 200
            }?.let {
                // The views can only be changed on the main thread, so the results are written
                // after switching away from the IO dispatcher.
                withContext(Dispatchers.Main) {
                    tvZodiacName.text = it.data.name
                    // Four fields get a fixed label prefix before the value, while name, ys, sy
                    // and aq are shown as received.
                    tvZodiacFw.text = "吉祥方位：${it.data.fw}"
                    tvZodiacSz.text = "凶吉数字：${it.data.sz}"
                    tvZodiacXyh.text = "幸运花：${it.data.xyh}"
                    tvZodiacSc.text = "吉忌颜色：${it.data.sc}"
                    tvZodiacYs.text = it.data.ys
                    tvZodiacSy.text = it.data.sy
                    tvZodiacAq.text = it.data.aq
                }
            }
        }
    }

    override fun initDataObserver() {
    }

    override fun getViewModelClass(): Class<BaseViewModel<*>> = BaseViewModel::class.java

    companion object {
        /**
         * The keyword is stored under the same "keyword" key that initView reads. darkID defaults
         * to true when the caller passes nothing.
         */
        fun start(context: Context,keyword:String,darkID:Boolean = true){
            val intent = Intent(context,ZodiacQueryResultActivity::class.java)
            intent.putExtra("darkID", darkID)
            intent.putExtra("keyword", keyword)
            context.startActivity(intent)
        }
    }
}
