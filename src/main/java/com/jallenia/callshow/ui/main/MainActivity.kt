/*
 * Hosts the two bottom tabs in a ViewPager2. Tab titles and pages both come from one list, so
 * their order always matches.
 */
package com.jallenia.callshow.ui.main

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.jallenia.base.base.AdBaseActivity
import com.jallenia.callshow.R
import unnamed.ActivityMainBinding
import unnamed.ClassifyFragment
import unnamed.CurrentSettingsFragment
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel

/** The main screen: the app's tabs. */
class MainActivity : AdBaseActivity<BaseViewModel<BaseRepository<*>>, ActivityMainBinding>() {

    /**
     * Factories rather than instances, so FragmentStateAdapter gets a new fragment each time it
     * asks for a page.
     */
    private val tabs: List<Pair<String, () -> Fragment>> = listOf(
        "来电秀" to { ClassifyFragment.create() },
        "我的" to { CurrentSettingsFragment.newInstance() }
    )

    override fun getLayoutId() = R.layout.activity_main

    override fun initView() {
        // Swiping is off, so pages change only through the tab bar.
        mDataBinding.viewPager.isUserInputEnabled = false
        mDataBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size
            // Each call builds a new fragment; FragmentStateAdapter restores state itself.
            override fun createFragment(position: Int) = tabs[position].second()
        }
        TabLayoutMediator(mDataBinding.tabLayout, mDataBinding.viewPager) { tab, position ->
            tab.text = tabs[position].first
        }.attach()
    }

    override fun initDataObserver() {
    }
}
