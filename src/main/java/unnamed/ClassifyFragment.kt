/*
 * Drives a tabbed category screen. On the first lazy load it shows a loading dialog and asks the
 * view model for categories. The categories observer rebuilds two parallel lists, one of names and
 * one of pages, then builds a new ViewPager2 adapter and attaches a TabLayoutMediator. Only in the
 * LuckCallShow variant, a horizontal top strip is filled from one random page of a fixed category,
 * and tapping an item opens TikTokActivity with that whole list. The activity's startInterstitial
 * runs on the first load, and once again on each resume after a return from the background.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.data.bean.VideoBean
import com.jallenia.ad.rewardvideo.toColor
import com.jallenia.base.util.LoadingUtils
import com.jallenia.callshow.R
import com.jallenia.callshow.ui.main.MainActivity
import com.jallenia.callshow.ui.video.ui.TikTokActivity
import com.jallenia.callshow.util.PackageUtil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import java.util.Random

class ClassifyFragment : BaseLazyFragment<ClassifyViewModel, FragmentClassifyBinding>() {

    /**
     * create always sets an empty arguments Bundle, so the arguments are never null.
     */
    companion object Factory {
    fun create(): ClassifyFragment {
        return ClassifyFragment().apply {
            arguments = Bundle()
        }
    }

}

    /**
     * Parallel to categoryNames: index i of both lists is the same page. Both lists are cleared
     * and refilled together in the categories observer, and the pager adapter and the tab mediator
     * read them by position.
     */
    private val fragments = mutableListOf<Fragment>()
    private val categoryNames = mutableListOf<String>()
    /**
     * Set by appFromBackground and cleared in onResume after it calls startInterstitial. While it
     * is set, lazyLoadData skips its own call, so a single return from the background gives only
     * one call.
     */
    private var fromBackground = false
    /**
     * Stays null unless setupTopList ran and rcv_top was found. Until then, the click setup and
     * the recommendVideos observer do nothing.
     */
    private var adapter: TopListAdapter? = null
    /**
     * Holds the last listener added, so setupViewPager can remove it before adding a new one.
     */
    private var tabListener: TabLayout.OnTabSelectedListener? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_classify
    }

    override fun initView() {
        if (PackageUtil.isLuckCallShow()){
            setupTopList()
        }

    }

    private fun setupTopList() {
        // Gives a page from 1 to 9. For example, nextInt returning 0 gives page 1, and 8 gives
        // page 9. The same page is passed to TikTokActivity as currentPage.
        val randomPage = Random().nextInt(9) + 1
        mViewModel.loadVideoList("315897", randomPage)
        // With no fragment view, nothing is set up and adapter stays null.
        var rcvTop = view?.findViewById<RecyclerView>(R.id.rcv_top)
        if (rcvTop != null) {
            rcvTop.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // A transparent 9dp divider works only as spacing between items.
            rcvTop.addItemDecoration(
                VerticalDividerItemDecoration.Builder(rcvTop.context).size(DensityUtil.dp2px(9))
                    .color("#00000000".toColor()).build()
            )
            adapter = TopListAdapter()
            rcvTop.adapter = adapter
        }

        // The lambda's adapter parameter shadows the field. The player gets the full list, plus
        // the tapped position, the category id and the page that was loaded.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(requireContext(), TikTokActivity::class.java)
            intent.putExtra("businessType", 4)
            intent.putExtra("videoIndex", position)
            intent.putExtra("categoryId", "315897")
            intent.putExtra("currentPage", randomPage)
            intent.putParcelableArrayListExtra("videoList", adapter.data as ArrayList<VideoBean>)
            startActivity(intent)
        }
    }

    private fun setupViewPager() {
        // Each rebuild creates a new adapter. createFragment returns the stored instance instead
        // of creating one.
        mDataBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment = fragments[position]
            override fun getItemCount(): Int = fragments.size
        }
        // Keeps every category page alive, so switching tabs does not recreate them (at least 1:
        // ViewPager2 rejects 0).
        mDataBinding.viewPager.offscreenPageLimit = fragments.size.coerceAtLeast(1)

        // The Fortunecallshow variant uses plain text tabs. All other variants inflate
        // classify_tab_item_layout and write the name into its tv_title.
        if (PackageUtil.isFortunecallshow()) {
            TabLayoutMediator(mDataBinding.tabLayout, mDataBinding.viewPager) { tab, position ->
                tab.text = categoryNames[position]
            }.attach()
        }else {
            TabLayoutMediator(mDataBinding.tabLayout, mDataBinding.viewPager) { tab, position ->
                // 为每个tab设置自定义布局
                tab.setCustomView(R.layout.classify_tab_item_layout)
                // 设置tab的文本
                val view = tab.customView
                view?.let {
                    it.findViewById<TextView>(com.jallenia.ad.R.id.tv_title).text = categoryNames[position]
                }
            }.attach()
        }
        // Toggles the title's selected state so a state-based style follows the current tab; tabs
        // of plain text have no custom view and are left alone. Replaces the last build's listener.
        tabListener?.let { mDataBinding.tabLayout.removeOnTabSelectedListener(it) }
        mDataBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(com.jallenia.ad.R.id.tv_title)?.isSelected = true
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(com.jallenia.ad.R.id.tv_title)?.isSelected = false
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }.also { tabListener = it })
    }

    override fun initDataObserver() {
        // Each emission replaces every page and closes the dialog opened in lazyLoadData. An empty
        // list gives zero pages, with offscreenPageLimit held at 1.
        mViewModel.categories.observe(this) { categoryList ->
            LoadingUtils.closeDialog()
            // 清空现有的分类和 fragment 数据
            categoryNames.clear()
            fragments.clear()

            // 遍历并添加分类和相应的 fragment
            categoryList.forEach {
                categoryNames.add(it.name)
                fragments.add(CategoryFragments.create(it.id))
            }

            // 更新 tabs
            setupViewPager()
        }

        // Replaces the top strip's items. It is a no-op when adapter is null.
        mViewModel.recommendVideos.observe(this) { videoList ->
            adapter?.setList(videoList)
        }
        
    }


    override fun lazyLoadData() {
        if (!fromBackground){
            (requireActivity() as MainActivity).startInterstitial()
        }
        LoadingUtils.showLoadingDialog(requireActivity())
        mViewModel.loadVideoCategories()
    }

    override fun appFromBackground() {
        fromBackground = true
    }

    override fun onResume() {
        super.onResume()
        if (fromBackground){
            fromBackground =false
            (requireActivity() as MainActivity).startInterstitial()
        }
        // XCallShow uses tabLayout as the title bar with dark status bar text. LuckCallShow uses
        // the stateBar view. Every other variant uses tabLayout with the default text colour.
        if (PackageUtil.isXCallShow()){
            ImmersionBar.with(this).titleBar(mDataBinding.tabLayout).statusBarDarkFont(true).init()
        }else if(PackageUtil.isLuckCallShow()){
            ImmersionBar.with(this).titleBar(view?.findViewById<View>(R.id.stateBar)).statusBarDarkFont(true).init()
        }else {
            ImmersionBar.with(this).titleBar(mDataBinding.tabLayout).init()//初始化
        }

    }
    override fun onDestroy() {
        super.onDestroy()
        // Closes the loading dialog if the fragment is destroyed before any categories arrive.
        LoadingUtils.closeDialog()
    }
}
