/*
 * Builds one centred TextView per adapter page inside a vertical LinearLayout in this ScrollView,
 * and rebuilds them all whenever the adapter reports a change. A tab tap sets the pager's current
 * item, and the pager's page-selected callback then recolours the tabs, so selection flows through
 * the pager.
 */
package com.jallenia.tools.verticaltablayout

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * A vertical tab strip: one tab a page of the ViewPager it is set up with, titled by the adapter's page
 * titles. Tapping a tab shows its page; the page shown is the selected tab.
 */
class VerticalTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {

    private val strip = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var viewPager: ViewPager? = null
    /**
     * Registered with the adapter in setupWithViewPager; a change in the pages rebuilds the tabs
     * through populate.
     */
    private val observer = object : DataSetObserver() {
        override fun onChanged() = populate()
    }

    init {
        addView(strip)
    }

    val tabCount: Int get() = strip.childCount

    fun getTabAt(position: Int): TextView? = strip.getChildAt(position) as? TextView

    var selectedTabPosition: Int = 0
        private set

    fun setupWithViewPager(pager: ViewPager) {
        viewPager = pager
        // Only the adapter present at setup is observed, so the pager needs its adapter set before
        // this call, or no tabs are built.
        pager.adapter?.registerDataSetObserver(observer)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        populate()
    }

    private fun populate() {
        // Old tabs are removed even when no adapter is set, which leaves the strip empty.
        strip.removeAllViews()
        val adapter = viewPager?.adapter ?: return
        val padding = (12 * resources.displayMetrics.density).toInt()
        for (i in 0 until adapter.count) {
            strip.addView(TextView(context).apply {
                text = adapter.getPageTitle(i)
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
                setOnClickListener { viewPager?.currentItem = i }
            })
        }
        // Reapplies the pager's current page, since rebuilt tabs start unselected.
        select(viewPager?.currentItem ?: 0)
    }

    private fun select(position: Int) {
        selectedTabPosition = position
        for (i in 0 until strip.childCount) {
            (strip.getChildAt(i) as TextView).apply {
                isSelected = i == position
                setTextColor(if (i == position) Color.parseColor("#365EEC") else Color.parseColor("#36383E"))
            }
        }
    }
}
