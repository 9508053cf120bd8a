/*
 * Lets the user pick a zodiac sign for each partner from two six-column grids of the same twelve
 * names, then opens ZodiacMatchResultActivity with both selections. Each grid has its own
 * ZodiacAdapter, and an item click only forwards the position to that adapter's select. The query
 * button then reads getSelectedZodiac from both adapters and passes the results on, together with
 * an optional result layout taken from the intent.
 */
package com.jallenia.tools.activity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.tools.R
import com.gyf.immersionbar.ImmersionBar
import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.BaseViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import unnamed.ZodiacAdapter
import unnamed.click

class ZodiacMatchActivity : BaseActivity<BaseViewModel<*>>() {

    private lateinit var rv_female_zodiac: RecyclerView
    private lateinit var rv_male_zodiac: RecyclerView
    private lateinit var stv_query: View
    private lateinit var iv_title_back: View
    /**
     * Both adapters share this list of twelve names. With six grid columns, each grid shows them
     * in two rows.
     */
    private val zodiacNames =
        arrayListOf("鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪")
    /**
     * The boolean is the only difference between the two adapters: true for the female grid, false
     * for the male grid.
     */
    private val femaleAdapter: ZodiacAdapter by lazy { ZodiacAdapter(zodiacNames, true) }
    private val maleAdapter: ZodiacAdapter by lazy { ZodiacAdapter(zodiacNames, false) }
    private fun onMaleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        maleAdapter.select(position)
    }

    private fun onFemaleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        femaleAdapter.select(position)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_zodiac_match
    }

    override fun initDataObserver() {
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(isDarkFont()).init()
        iv_title_back = findViewById(R.id.must_title_back_any)
        rv_female_zodiac = findViewById(R.id.must_female_zodiac_rv)
        rv_male_zodiac = findViewById(R.id.must_male_zodiac_rv)
        stv_query = findViewById(R.id.must_query_zodiac_any)
        rv_female_zodiac.layoutManager = GridLayoutManager(this, 6)
        rv_female_zodiac.adapter = femaleAdapter
        rv_male_zodiac.layoutManager = GridLayoutManager(this, 6)
        rv_male_zodiac.adapter = maleAdapter
        iv_title_back.click(onClick = FinishOnClick())
        femaleAdapter.setOnItemClickListener { adapter, view, position ->
            onFemaleItemClick(adapter, view, position)
        }
        maleAdapter.setOnItemClickListener { adapter, view, position ->
            onMaleItemClick(adapter, view, position)
        }
        stv_query.click(onClick = QueryClickListener())
    }

    override fun getViewModelClass(): Class<BaseViewModel<*>> {
        return BaseViewModel::class.java
    }
    private var adShown = false

    override fun onResume() {
        super.onResume()
        if (!adShown) {
            adShown = true
            // Reads the GOTO_TYPE extra. Only 1 and 2 call AdHelper, and the adShown flag limits
            // this to the first onResume.
            when (intent.getIntExtra("GOTO_TYPE", 0)) {
                1 -> AdHelper.showSplash(this)
                2 -> AdHelper.showInterstitial(this)
            }
        }
    }

    private inner class FinishOnClick : (View) -> Unit {
        override fun invoke(it: View) {
            finish()
        }
    }

    private inner class QueryClickListener : (View) -> Unit {
        override fun invoke(it: View) {
            val resultLayoutResID = intent.getIntExtra("resultLayoutResID", 0)
            // An absent extra and an explicit 0 both become null, so the result screen receives
            // null rather than 0 when no result layout is given.
            val layoutResID = if (resultLayoutResID == 0) {
                null
            } else {
                resultLayoutResID
            }
            // The male selection is passed before the female one. Whatever getSelectedZodiac
            // returns when nothing was clicked is passed on unchanged.
            ZodiacMatchResultActivity.launch(
                this@ZodiacMatchActivity,
                layoutResID,
                isDarkFont(),
                maleAdapter.getSelectedZodiac(),
                femaleAdapter.getSelectedZodiac(),
            )
        }
    }

    companion object

}
