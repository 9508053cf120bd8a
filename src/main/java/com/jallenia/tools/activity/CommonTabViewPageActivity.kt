/*
 * Shows a set of photo-grid pages, one per tab from the view model, in either a horizontal layout
 * (TabLayout with ViewPager2) or a vertical layout (VerticalTabLayout with ViewPager), chosen by
 * an intent extra. initView reads the extras, finds the views, asks the view model to load tabs,
 * shows one layout and builds its adapter. initDataObserver then pushes each emitted tab list into
 * that adapter. Each page is a PhotoGridFragment built from the tab's numeric id plus the shared
 * span count and share flag.
 */
package com.jallenia.tools.activity

import android.annotation.SuppressLint
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.jallenia.tools.verticaltablayout.VerticalTabLayout
import com.google.android.material.tabs.TabLayout

import java.util.ArrayList

import unnamed.BaseActivity
import unnamed.CommonTabViewModel
import unnamed.PhotoGridFragment
import unnamed.TabBean
import unnamed.ToolsIds
import unnamed.ToolsViewIds

/**
 * 通用的tab带PHOtofragmnet切换的页面
 */
class CommonTabViewPageActivity:BaseActivity<CommonTabViewModel>() {
   /**
    * Set from the intent in initView. With a value other than HORIZONTAL or VERTICAL, neither
    * branch runs, so no adapter is built and neither layout's visibility is changed.
    */
   private var orientationType = 0
    /**
     * Column count passed to every page fragment; it is 2 when the intent has no "spanCount"
     * extra.
     */
    private var spanCount = 0
    private  lateinit var  horizontalTab : TabLayout
    private  lateinit var  horizontalPager : ViewPager2
    private  lateinit var  verticalTab : VerticalTabLayout
    private  lateinit var  verticalPager : ViewPager
    private var horizontalAdapter: HorizontalPagerAdapter? = null
    private var verticalAdapter: VerticalPagerAdapter? = null
    /**
     * Starting list for the vertical adapter. Nothing here adds to it, so vertical pages appear
     * only after setTabs swaps in an emitted list.
     */
    private var tabs: ArrayList<TabBean> = ArrayList()
    private var wxShareEnabled = false

    override fun initDataObserver() {
        // The activity is passed as lifecycle owner, so delivery of tab lists follows this
        // activity's lifecycle.
        val data = viewModel.getTabList()
        data.observe(this, Observer<List<TabBean>> {
            // Each adapter stays null until its branch in initView runs, so ?. drops the tabs for
            // the other orientation or for any other value.
            if (orientationType==HORIZONTAL){
                horizontalAdapter?.setTabs(it)

            }else if (orientationType==VERTICAL){
                verticalAdapter?.setTabs(it)
            }

            // The horizontal tab bar receives the tabs whatever the orientation
            for (tab in it) {
                horizontalTab.addTab(horizontalTab.newTab().setText(tab.getTitle()))
            }


        })
    }


    companion object {
        private const val ORIENTATION_TYPE = "ORIENTATION_TYPE"
        const val HORIZONTAL = 1
        const val VERTICAL = 2
    }


    override fun getLayoutId(): Int {
        return ToolsIds.activityCommonTabViewPage
    }

    override fun getViewModelClass(): Class<CommonTabViewModel> {
        return CommonTabViewModel::class.java
    }

    override fun initView() {
        // A missing extra falls back to HORIZONTAL.
        orientationType = intent.getIntExtra(ORIENTATION_TYPE, HORIZONTAL)
        spanCount = intent.getIntExtra("spanCount", 2)
        wxShareEnabled = intent.getBooleanExtra("wxShare", false)
        horizontalTab = findViewById(ToolsViewIds.must_horizontal_tab)
        horizontalPager = findViewById(ToolsViewIds.must_horizontal_vp2)
        verticalTab =findViewById(ToolsViewIds.must_vertical_tab)
        verticalPager = findViewById(ToolsViewIds.must_vertical_no_vp)

        // The loaded tabs arrive through the observer set in initDataObserver, not as a result of
        // this call.
        viewModel.loadTabs()
        // Adapter
        when (orientationType) {
            HORIZONTAL -> {
                findViewById<View>(ToolsViewIds.must_horizontal_layout)
                    .visibility = View.VISIBLE
                findViewById<View>(ToolsViewIds.must_vertical_layout)
                    .visibility = View.GONE
                setupHorizontalTabs()
            }
            VERTICAL -> {
                findViewById<View>(ToolsViewIds.must_horizontal_layout)
                    .visibility = View.GONE
                findViewById<View>(ToolsViewIds.must_vertical_layout)
                    .visibility = View.VISIBLE
                setupVerticalTabs()
            }
        }
    }





    private fun setupVerticalTabs() {
        verticalAdapter = VerticalPagerAdapter(
            supportFragmentManager, tabs
        )
        verticalPager.adapter = verticalAdapter
        // Bind the tabs to the ViewPager
        verticalTab.setupWithViewPager(verticalPager)
    }

    private fun setupHorizontalTabs() {
        horizontalAdapter = HorizontalPagerAdapter()
        horizontalPager.adapter = horizontalAdapter
        // Syncs pager to tabs. A swipe to page 2 selects tab 2, which triggers onTabSelected
        // below, and that sets currentItem to the same position 2.
        horizontalPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                horizontalTab.selectTab(horizontalTab.getTabAt(position), true)
            }
        })
        horizontalTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Reads selectedTabPosition rather than the nullable tab argument, so a null tab
                // is never dereferenced.
                horizontalPager.currentItem = horizontalTab.selectedTabPosition
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    inner class VerticalPagerAdapter( fm: FragmentManager,titles : ArrayList<TabBean>
    ) : FragmentStatePagerAdapter(fm) {
        /**
         * setTabs replaces this reference wholesale, and notifyDataSetChanged makes the ViewPager
         * recount the pages through getCount.
         */
        private var tabs: List<TabBean> = titles
        fun setTabs(tabList: List<TabBean>) {
            this.tabs = tabList
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return tabs.size
        }

        override fun getItem(position: Int): Fragment {
            // Integer.parseInt throws NumberFormatException when a tab id is not a decimal
            // integer. spanCount and wxShareEnabled are read at the moment each fragment is
            // created.
            return PhotoGridFragment.newInstance(Integer.parseInt(tabs[position].getId()),spanCount = spanCount,wxShare = wxShareEnabled)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Titles are taken from the same list and index as the pages, so a title and its page
            // always match.
            return tabs[position].getTitle()
        }
    }

    inner class HorizontalPagerAdapter :
        FragmentStateAdapter(this@CommonTabViewPageActivity) {
        /**
         * Starts empty, so the horizontal pager shows no pages until the first tab list is
         * delivered.
         */
        private var tabs: List<TabBean> = ArrayList()
        @SuppressLint("NotifyDataSetChanged")
        fun setTabs(tabList: List<TabBean>) {
            this.tabs = tabList
            notifyDataSetChanged()
        }

        override fun createFragment(position: Int): Fragment {
            // String.toInt fails on a non-numeric id the same way parseInt does in the vertical
            // adapter.
            return PhotoGridFragment.newInstance(tabs[position].getId().toInt(), spanCount = spanCount,wxShare = wxShareEnabled)
        }

        override fun getItemCount(): Int {
            return tabs.size
        }
    }


}
