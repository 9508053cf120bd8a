/*
 * Lets the user pick their own blood type and a partner's, each from A, B, AB and O, and opens the
 * match result for the pair. Each tap stores the type in a field and moves that side's visible
 * mark to the tapped option. Reset returns both sides to A. onCreate makes the status bar
 * transparent. The first onResume shows the ad chosen by the GOTO_TYPE extra.
 */
package com.jallenia.tools.activity

import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.ResIds
import unnamed.ToolsIds
import unnamed.click

class BloodMatchActivity : BaseActivity<BaseViewModel<*>>() {

    /**
     * Both start as "A", the same state the reset button restores.
     */
    private var selfBloodType = "A"
    private var partnerBloodType = "A"

    private var resumed = false

    /**
     * Each side's handler hides all four of its marks before showing one, so at most one mark per
     * side is visible and it matches the stored type.
     */
    private fun bindClickListeners() {
        // 返回
        findViewById<View>(ResIds.must_title_back_any).click { finish() }

        // 血型配对结果页面
        findViewById<View>(ResIds.must_blood_query_any).click {
            // The partner's type is passed first and the user's own type second.
            BloodMatchResultActivity.start(this@BloodMatchActivity, partnerBloodType, selfBloodType)
        }

        // 清空
        findViewById<View>(ResIds.must_reset_any).click {
            // Both fields and both sets of marks are reset together, so the stored types and the
            // visible marks stay in step.
            selfBloodType = "A"
            partnerBloodType = "A"
            hideFemaleMarks()
            hideMaleMarks()
            findViewById<View>(ResIds.female_a_selected).visibility = View.VISIBLE
            findViewById<View>(ResIds.male_a_selected).visibility = View.VISIBLE
        }

        // 自己的血型
        findViewById<View>(ResIds.must_female_a_any).click {
            selfBloodType = "A"
            hideFemaleMarks()
            findViewById<View>(ResIds.female_a_selected).visibility = View.VISIBLE
        }
        findViewById<View>(ResIds.must_female_b_any).click {
            selfBloodType = "B"
            hideFemaleMarks()
            findViewById<View>(ResIds.female_b_selected).visibility = View.VISIBLE
        }

        findViewById<View>(ResIds.must_female_ab_any).click {
            selfBloodType = "AB"
            hideFemaleMarks()
            findViewById<View>(ResIds.female_ab_selected).visibility = View.VISIBLE
        }

        findViewById<View>(ResIds.must_female_o_any).click {
            selfBloodType = "O"
            hideFemaleMarks()
            findViewById<View>(ResIds.female_o_selected).visibility = View.VISIBLE
        }

        // 伴侣Ta的血型
        findViewById<View>(ResIds.must_male_a_any).click {
            partnerBloodType = "A"
            hideMaleMarks()
            findViewById<View>(ResIds.male_a_selected).visibility = View.VISIBLE
        }

        findViewById<View>(ResIds.must_male_b_any).click {
            partnerBloodType = "B"
            hideMaleMarks()
            findViewById<View>(ResIds.male_b_selected).visibility = View.VISIBLE
        }

        findViewById<View>(ResIds.must_male_ab_any).click {
            partnerBloodType = "AB"
            hideMaleMarks()
            findViewById<View>(ResIds.male_ab_selected).visibility = View.VISIBLE
        }

        findViewById<View>(ResIds.must_male_o_any).click {
            partnerBloodType = "O"
            hideMaleMarks()
            findViewById<View>(ResIds.male_o_selected).visibility = View.VISIBLE
        }
    }

    /**
     * INVISIBLE keeps each mark's space in the layout, so the options do not shift when the
     * selection changes.
     */
    private fun hideFemaleMarks() {
        findViewById<View>(ResIds.female_a_selected).visibility = View.INVISIBLE
        findViewById<View>(ResIds.female_b_selected).visibility = View.INVISIBLE
        findViewById<View>(ResIds.female_ab_selected).visibility = View.INVISIBLE
        findViewById<View>(ResIds.female_o_selected).visibility = View.INVISIBLE
    }

    private fun hideMaleMarks() {
        findViewById<View>(ResIds.male_a_selected).visibility = View.INVISIBLE
        findViewById<View>(ResIds.male_b_selected).visibility = View.INVISIBLE
        findViewById<View>(ResIds.male_ab_selected).visibility = View.INVISIBLE
        findViewById<View>(ResIds.male_o_selected).visibility = View.INVISIBLE
    }

    override fun getLayoutId(): Int = ToolsIds.blood_match

    override fun initView() {
        bindClickListeners()
    }

    override fun initDataObserver() {
    }

    override fun getViewModelClass(): Class<BaseViewModel<*>> = BaseViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate. With a transparent status bar and fitsSystemWindows(false),
        // the content can draw under the status bar.
        ImmersionBar.with(this, false).apply {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(isDarkFont())
            init()
        }
    }

    override fun onResume() {
        super.onResume()
        if (resumed.not()) {
            resumed = true
            // 1 shows an interstitial, 2 shows a full-screen ad, and any other value shows
            // nothing, including 0 when the extra is missing.
            val gotoType = intent.getIntExtra("GOTO_TYPE", 0)
            when (gotoType) {
                1 -> AdHelper.showInterstitial(this)
                2 -> AdHelper.showFullScreen(this)
            }
        }
    }

    companion object BloodMatchLauncher
}
