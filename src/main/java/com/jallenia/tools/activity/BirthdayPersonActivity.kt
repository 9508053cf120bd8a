/*
 * Collects a birthday as a month and day, then opens the birthday result screen with them. The
 * lazily built picker dialog writes the chosen values into the month and day fields and shows them
 * in the date text view. The start button reads those fields and blocks the launch until a month
 * has been picked. An interstitial ad is shown on the first resume.
 */
package com.jallenia.tools.activity

import android.view.View
import android.widget.TextView
import com.jallenia.tools.dialog.MonthDayPickerDialog
import com.gyf.immersionbar.ImmersionBar
import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.Checks
import unnamed.TR
import unnamed.ToolsIds
import unnamed.click

class BirthdayPersonActivity : BaseActivity<BaseViewModel<*>>() {

    companion object

    /**
     * Both values stay 0 until the picker callback runs, so a month of 0 means no date has been
     * chosen yet.
     */
    private var month = 0
    private var day = 0

    /**
     * The dialog is built on the first tap and reused afterwards; a pick of 3 and 14 displays as
     * "3-14".
     */
    private val pickerDialog by lazy {
        MonthDayPickerDialog(this).apply {
            pickListener = (object : MonthDayPickerDialog.PickListener {
                override fun onPicked(pickedMonth: Int, pickedDay: Int) {
                    month = pickedMonth
                    day = pickedDay
                    findViewById<TextView>(TR.must_birth_date_tv).text = "$month-$day"
                }

            })
        }
    }

    override fun getLayoutId(): Int {
        return ToolsIds.activity_birthday_person
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarView(TR.color_F7F7F7).titleBar(TR.color_F7F7F7).statusBarDarkFont(isDarkFont()).init()

        findViewById<View>(TR.must_back_any).click {
            finish()
        }
        // 生日选择
        findViewById<View>(TR.must_birth_date_tv).click {
            pickerDialog.show()
        }

        // 开始测试
        findViewById<View>(TR.must_query_any).click {
            // Only month is tested because the same callback sets month and day together.
            if (month == 0) {
                Checks.showToast("请选择生日")
                return@click
            }

            // The second argument is null, and the dark-font flag used for this screen's status
            // bar is passed on.
            BirthdayPersonResultActivity.start(
                this, null, month, day,
                isDarkFont()
            )
        }
    }

    override fun initDataObserver() {
    }

    override fun getViewModelClass(): Class<BaseViewModel<*>> {
        return BaseViewModel::class.java
    }

    private var adShown = false
    override fun onResume() {
        super.onResume()
        // This flag makes the interstitial show only on the first resume of this
        // activity instance. Later resumes skip it.
        if (!adShown) {
            adShown = true
            AdHelper.showInterstitial(this)
        }
    }
}
