/*
 * Shows a dialog for picking a month and a day from two scrolling lists, each built on a picker
 * layout that displays five items at a time. Construction builds the whole dialog at once, so
 * show() can be called straight away. Picking a month rebuilds the day list to that month's length
 * and pulls the chosen day back inside it. Confirm passes the current month and day to
 * pickListener, if one is set, and closes the dialog; cancel only closes it.
 */
package com.jallenia.tools.dialog

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import unnamed.BaseDialog
import unnamed.CommonDialog
import unnamed.NumberAdapter
import unnamed.ToolsIds
import unnamed.ViewIds
import unnamed.click

class MonthDayPickerDialog(val context: Context) {
    private lateinit var mDialog: BaseDialog
    private var monthRecyclerView: RecyclerView? = null
    private var dayRecyclerView: RecyclerView? = null
    private var cancelView: TextView? = null
    private var confirmView: TextView? = null
    /**
     * Both values are 1-based, taken as the picked list position plus one, and start on the first
     * item of each list.
     */
    private var selectedMonth = 1
    private var selectedDay = 1

    // 回调接口
    var pickListener: PickListener? = null

    /**
     * Replaces the day adapter's list with 1 up to the month's length, for example 30 entries for
     * month 4; a month outside 1 to 12 leaves the list as it was.
     */
    private fun populateDays(month: Int) {
        when (month) {
            1, 3, 5, 7, 8, 10, 12 -> {
                // 31天的月份
                getDayAdapter().data.clear()
                for (i in 1..31) {
                    getDayAdapter().data.add(i)
                    getDayAdapter().notifyDataSetChanged()
                }
            }
            4, 6, 9, 11 -> {
                // 30天的月份
                getDayAdapter().data.clear()
                for (i in 1..30) {
                    getDayAdapter().data.add(i)
                    getDayAdapter().notifyDataSetChanged()
                }

            }
            2 -> {
                // 二月固定显示29天
                getDayAdapter().data.clear()
                for (i in 1..29) {
                    getDayAdapter().data.add(i)
                    getDayAdapter().notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * These lazy properties are declared above the init block, so their delegates exist when
     * createDialog reads them during construction.
     */
    private val monthLayoutManager by lazy {
        PickerLayoutManager.Builder(context).setMaxItem(5).build()
    }

    private val dayLayoutManager by lazy {
        PickerLayoutManager.Builder(context).setMaxItem(5).build()
    }

    private val monthData by lazy {
        val month= mutableListOf<Int>()
        for (i in 1..12) {
            month.add(i)
        }
        NumberAdapter(month,true)
    }

    /**
     * Starts with 31 days, which matches the initial month of 1.
     */
    private val dayData by lazy {
        val numbersList = mutableListOf<Int>()
        for (i in 1..31) {
            numbersList.add(i)
        }
        NumberAdapter(numbersList,false)
    }

    /**
     * createDialog assigns mDialog, so show() works on any constructed instance.
     */
    init {
        createDialog()
        selectedMonth = 1
        selectedDay = 1
    }

    private fun getDayAdapter(): NumberAdapter {
        return dayData
    }

    private fun getMonthAdapter(): NumberAdapter {
        return monthData
    }

    private fun createDialog() {
        val customDialog = CommonDialog(context)
        customDialog.setContentLayout(ToolsIds.dialog_month_day_picker)
        val contentView = customDialog.getContentView()

        monthRecyclerView = contentView?.findViewById(ViewIds.rv_month)
        dayRecyclerView = contentView?.findViewById(ViewIds.rv_day)
        cancelView = contentView?.findViewById(ViewIds.tv_cancel)
        confirmView = contentView?.findViewById(ViewIds.tv_confirm)
        monthRecyclerView?.layoutManager = monthLayoutManager
        dayRecyclerView?.layoutManager = dayLayoutManager
        monthRecyclerView?.adapter = getMonthAdapter()
        dayRecyclerView?.adapter = getDayAdapter()
        // Example: with day 31 picked, choosing position 3 gives month 4 and 30 days, and the day
        // becomes 30.
        monthLayoutManager.setOnPickerListener { _, position ->
            selectedMonth = position + 1
            populateDays(selectedMonth)
            // a shorter month shows its last day in place of a later one, so that day counts
            selectedDay = minOf(selectedDay, getDayAdapter().data.size)
        }
        dayLayoutManager.setOnPickerListener { _, position ->
            selectedDay = position + 1
        }
        cancelView?.click {
            mDialog.dismiss()
        }
        // With no listener set, confirm only dismisses.
        confirmView?.click {
            pickListener?.onPicked(selectedMonth,selectedDay)
            mDialog.dismiss()
        }
        customDialog.setCancelable(true)
        mDialog = customDialog
    }

    fun show() {
        mDialog.show()
    }
    /**
     * Receives the 1-based month and day that were picked.
     */
    interface PickListener {
        fun  onPicked(
            month: Int,
            day: Int
        )
    }
}
