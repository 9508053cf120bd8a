/*
 * Shows the compatibility result for one female and one male blood type. The static start method
 * puts both types into the intent extras, and the lazy fields read them back. onCreate fills the
 * title and the two type labels from those fields, then calls matchBlood. matchBlood requests the
 * match text off the main thread and writes it into the result view on the main thread.
 */
package com.jallenia.tools.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jallenia.tools.R
import com.jallenia.tools.net.apiLib
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.click

class BloodMatchResultActivity : BaseActivity<BaseViewModel<*>>() {

    /**
     * Read on first access, after the intent is available; a missing extra becomes an empty string
     * rather than null.
     */
    private val maleType by lazy {
        intent.getStringExtra("type_male") ?: ""
    }

    private val femaleType by lazy {
        intent.getStringExtra("type_female") ?: ""
    }

    companion object {
        /**
         * The extra keys here must match the ones read by maleType and femaleType, or both fields
         * fall back to empty strings.
         */
        fun start(context: Context, male: String, female: String) {
            val intent = Intent(context, BloodMatchResultActivity::class.java).apply {
                putExtra("type_male", male)
                putExtra("type_female", female)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_blood_match_result

    override fun getViewModelClass(): Class<BaseViewModel<*>> = BaseViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this, false).apply {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(false)
            init()
        }
        // The female type comes first in the title; for example, female A and male B give "A型女",
        // then the label string, then "B型男".
        findViewById<TextView>(R.id.tv_match_title).text =
            "${femaleType}型女${getString(R.string.blood_match_label)}和${maleType}型男"
        findViewById<TextView>(R.id.tv_female_type).text = femaleType
        findViewById<TextView>(R.id.tv_male_type).text = maleType

        findViewById<View>(R.id.must_title_back_any).click {
            finish()
        }

        matchBlood()
    }

    override fun initView() {

    }

    override fun initDataObserver() {

    }

    private fun matchBlood() {
        // The request runs on the IO dispatcher, and runCatching absorbs any exception; with no
        // failure handler, a failed call leaves the result view as the layout defines it.
        launch(Dispatchers.IO) {
            runCatching {
                // The female type is sent under "me" and the male type under "he".
                val params = hashMapOf(
                    "me" to femaleType,
                    "he" to maleType
                )
                apiLib.matchBlood(params)
            }.onSuccess { res ->
                withContext(Dispatchers.Main) {
                    findViewById<TextView>(R.id.tv_match_result).text = res.data.content
                }
            }
        }
    }
}
