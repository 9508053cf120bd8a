/*
 * Shows the twelve zodiac signs in a grid, lets the user pick one, and opens
 * `ZodiacQueryResultActivity` for that sign. A boolean Intent extra, keyed by `textTag`, picks one
 * of two styles: icon pairs with a selected-state image in 6 columns, or single drawables in 4
 * columns. The list, the adapter and the grid setup all read that same lazy flag, so they always
 * agree. Selection state lives in the adapter, and the query and reset buttons go through it. On
 * the first resume an optional `GOTO_TYPE` extra can trigger an ad.
 */
package com.jallenia.tools.activity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.tools.R
import com.gyf.immersionbar.ImmersionBar
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.Checks
import unnamed.AdHelper
import unnamed.GridSpacingDecoration
import unnamed.ZodiacAdapter
import unnamed.click

/**
 * 生肖查询
 */
class ZodiacQueryActivity : BaseActivity<BaseViewModel<*>>() {


    /**
     * Both branches give the same twelve names in the same order, so a grid position maps to the
     * same sign in either style. Only the image ids differ; the non-flagged items keep the default
     * `alterResId` of 0.
     */
    private val zodiacList : ArrayList<ZodiacItem> by lazy {
        if(flagged) {
            arrayListOf(
                ZodiacItem("鼠", R.mipmap.zodiac_mouse, R.mipmap.zodiac_mouse_selected),
                ZodiacItem("牛", R.mipmap.zodiac_cow, R.mipmap.zodiac_cow_selected),
                ZodiacItem("虎", R.mipmap.zodiac_tiger, R.mipmap.zodiac_tiger_selected),
                ZodiacItem("兔", R.mipmap.zodiac_rabbit, R.mipmap.zodiac_rabbit_selected),
                ZodiacItem("龙", R.mipmap.zodiac_dragon, R.mipmap.zodiac_dragon_selected),
                ZodiacItem("蛇", R.mipmap.zodiac_snake, R.mipmap.zodiac_snake_selected),
                ZodiacItem("马", R.mipmap.zodiac_horse, R.mipmap.zodiac_horse_selected),
                ZodiacItem("羊", R.mipmap.zodiac_sheep, R.mipmap.zodiac_sheep_selected),
                ZodiacItem("猴", R.mipmap.zodiac_monkey, R.mipmap.zodiac_monkey_selected),
                ZodiacItem("鸡", R.mipmap.zodiac_chicken, R.mipmap.zodiac_chicken_selected),
                ZodiacItem("狗", R.mipmap.zodiac_dog, R.mipmap.zodiac_dog_selected),
                ZodiacItem("猪", R.mipmap.zodiac_pig, R.mipmap.zodiac_pig_selected)
            )
        } else {
            arrayListOf(
                ZodiacItem("鼠", R.drawable.zodiac_1),
                ZodiacItem("牛", R.drawable.zodiac_2),
                ZodiacItem("虎", R.drawable.zodiac_3),
                ZodiacItem("兔", R.drawable.zodiac_4),
                ZodiacItem("龙", R.drawable.zodiac_5),
                ZodiacItem("蛇", R.drawable.zodiac_6),
                ZodiacItem("马", R.drawable.zodiac_7),
                ZodiacItem("羊", R.drawable.zodiac_8),
                ZodiacItem("猴", R.drawable.zodiac_9),
                ZodiacItem("鸡", R.drawable.zodiac_10),
                ZodiacItem("狗", R.drawable.zodiac_11),
                ZodiacItem("猪", R.drawable.zodiac_12)
            )
        }
    }
    
    private val zodiacAdapter : ZodiacAdapter by lazy {
        ZodiacAdapter(flagged, zodiacList)
    }

    /**
     * Declared after `zodiacList` but still usable there, because lazy properties are evaluated on
     * first access. A missing extra means the 4-column style.
     */
    private val flagged : Boolean by lazy {
        intent.getBooleanExtra(textTag, false)
    }
    
    private lateinit var ivBack: View
    private lateinit var rvZodiac: RecyclerView
    private lateinit var zodiacQuery: View
    private lateinit var zodiacReset: View

    override fun getLayoutId() = R.layout.activity_zodiac_query

    override fun getViewModelClass() = BaseViewModel::class.java

    //页面控件初始化
    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(R.id.must_title_bar)
            .statusBarDarkFont(isDarkFont())
            .init()
        
        ivBack = findViewById(R.id.must_back_any)
        rvZodiac = findViewById(R.id.must_zodiac_rv)
        zodiacQuery = findViewById(R.id.must_zodiac_query_any)
        zodiacReset = findViewById(R.id.must_zodiac_reset_any)
        
        ivBack.click {
            finish()
        }

        // The column count must match the `GridSpacingDecoration` span below. With 12 items, 6
        // columns gives 2 full rows and 4 columns gives 3.
        rvZodiac.layoutManager = GridLayoutManager(this, if(flagged) 6 else 4)
        rvZodiac.addItemDecoration(
            if (flagged) GridSpacingDecoration(
                6,
                rvZodiac.resources.getDimension(R.dimen.zodiac_dark_column_spacing).toInt(),
                rvZodiac.resources.getDimension(R.dimen.zodiac_dark_row_spacing).toInt()
            ) else GridSpacingDecoration(
                4,
                rvZodiac.resources.getDimension(R.dimen.zodiac_column_spacing).toInt(),
                rvZodiac.resources.getDimension(R.dimen.zodiac_row_spacing).toInt()
            )
        )
        rvZodiac.adapter = zodiacAdapter

        zodiacQuery.click {
            val selectedZodiac = zodiacAdapter.getSelectedZodiac()
            // Both a null and an empty selection count as "nothing chosen" and only show the
            // toast.
            if (!selectedZodiac.isNullOrEmpty()) {
                ZodiacQueryResultActivity.start(this, selectedZodiac)
            } else {
                Checks.showToast("请先选择生肖")
            }
        }

        zodiacReset.click {
            // Passes -1, an index no item has, as the reset value.
            zodiacAdapter.select(-1)
        }

        zodiacAdapter.setOnItemClickListener { adapter, view, position ->
            zodiacAdapter.select(position)
        }
    }

    //数据监听注册
    override fun initDataObserver() {
    }


    // GOTO_TYPE is handled only on the first resume
    private var gotoHandled = false

    override fun onResume() {
        super.onResume()
        // The flag is set before any ad is shown, so coming back to this screen from the ad does
        // not show it again. The field is not saved, so a recreated activity with the same Intent
        // would handle it again.
        if (!gotoHandled) {
            gotoHandled = true
            // A missing extra reads as 0, and any value other than 1 or 2 shows no ad.
            when (intent.getIntExtra("GOTO_TYPE", 0)) {
                1 -> AdHelper.showSplash(this)
                2 -> AdHelper.showInterstitial(this)
            }
        }
    }

    /**
     * `alterResId` is the selected-state image, used only by the flagged list; it is nullable but
     * defaults to 0.
     */
    class ZodiacItem(val name: String, val resId: Int, val alterResId: Int? = 0)

    companion object {
        /**
         * Extra key for the boolean that picks the 6-column style.
         */
        val textTag = "textview"
    }
}
