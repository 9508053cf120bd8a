/*
 * Shows one text entry built only from Intent extras, with no network call. Each extra is read
 * lazily on first use and falls back to an empty string. initView maps the type key to a display
 * label, joins it with the zodiac into the title, and strips every "|" from the content before
 * showing it.
 */
package com.jallenia.tools.activity

import android.view.View
import android.widget.TextView
import com.jallenia.tools.R
import unnamed.BaseViewModel
import unnamed.BaseActivity
import unnamed.click

class ZodiacTextDetailActivity : BaseActivity<BaseViewModel<*>>() {
    /**
     * Because the fallback is "", the code below only has to check for empty strings, never null.
     */
    private val type by lazy {
        intent.getStringExtra("type") ?: ""
    }

    private val zodiac by lazy {
        intent.getStringExtra("zodiac") ?: ""
    }

    private val subtitle by lazy {
        intent.getStringExtra("subtitle") ?: ""
    }

    private val date by lazy {
        intent.getStringExtra("date") ?: ""
    }

    private val content by lazy {
        intent.getStringExtra("content") ?: ""
    }
    private lateinit var ivTitleBack: View
    private lateinit var tvTitle: TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var tvDate: TextView
    private lateinit var tvContent: TextView
    override fun useDefaultStatusBar(): Boolean {
        return true
    }

    override fun getLayoutId() = R.layout.activity_zodiac_text_detail

    override fun initView() {
        ivTitleBack = findViewById(R.id.must_title_back_any)
        tvTitle = findViewById(R.id.must_title_tv)
        tvSubTitle = findViewById(R.id.must_sub_title_tv)
        tvContent = findViewById(R.id.must_content_tv)
        tvDate = findViewById(R.id.must_date_tv)
        ivTitleBack.click {
            finish()
        }
        // Only these five keys are translated. Any other value, including "", is shown unchanged
        // as the label.
        val typeStr = when(type){
            "hunlian" -> "婚恋"
            "mingxing" -> "明星"
            "yunshi" -> "运势"
            "shiye" -> "事业"
            "qita" -> "其他"
            else -> type
        }
        // With zodiac "鼠" and type "yunshi", the title becomes "鼠的运势". With an empty zodiac, only
        // the label is shown.
        if (zodiac.isEmpty()) {
            tvTitle.text = typeStr
        } else{
            tvTitle.text = "${zodiac}的" + typeStr
        }
        tvSubTitle.text = subtitle
        tvDate.text = date

        // Every "|" is removed, not only the first. For example, "a|b|c" is shown as "abc", and
        // content without "|" is shown as is.
        if (content.contains("|")) {
            tvContent.text = content.replace("|","")
        } else {
            tvContent.text = content
        }
    }

    override fun initDataObserver() {
    }

    override fun getViewModelClass(): Class<BaseViewModel<*>> = BaseViewModel::class.java

    companion object {
    }
}
