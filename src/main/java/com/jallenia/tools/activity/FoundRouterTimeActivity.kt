/*
 * Shows the routerTimeData list from RouterViewModel in a vertical RecyclerView. initView sets up
 * the title bar, the back button, the list and its FoundRouterTimeAdapter, then asks the view
 * model to loadRouterData. The observer registered in initDataObserver gives every emitted list to
 * the adapter, and loadData puts up the loading view before the base class loads.
 */
package com.jallenia.tools.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.tools.R
import com.gyf.immersionbar.ImmersionBar
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import unnamed.BaseActivity
import unnamed.DensityUtil
import unnamed.FoundRouterTimeAdapter
import unnamed.RouterViewModel
import unnamed.click

class FoundRouterTimeActivity : BaseActivity<RouterViewModel>(){
    companion object{
    }
    /**
     * Anyone can read it, but only this class can assign it; it stays null until initView runs.
     */
    var adapter: FoundRouterTimeAdapter? = null
        private set

    override fun getLayoutId(): Int {
        return R.layout.activity_found_router_time
    }

    override fun initDataObserver() {

        // If the LiveData emits before initView has assigned the adapter, the safe call drops that
        // list.
        viewModel.routerTimeData.observe(this) { data ->
            adapter?.setList(data)
        }
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(isDarkFont())
            .titleBar(R.id.title_bar)
            .init()
        findViewById<View>(R.id.iv_back).click {
            finish()
        }
        val mRecyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // The decoration below uses color 0, which is transparent in Android ARGB. Rows are spaced
        // by an invisible DensityUtil.dp2px(18) band.
        mRecyclerView.layoutManager = layoutManager
        // 水平分隔线
        mRecyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(DensityUtil.dp2px(18))
                .color(0)
                .build()
        )
        adapter = FoundRouterTimeAdapter()
        mRecyclerView.adapter = adapter
        viewModel.loadRouterData()
    }

    override fun loadData() {
        // The loading view is shown first, then super.loadData runs.
        showLoadingView()
        super.loadData()
    }

    override fun getViewModelClass(): Class<RouterViewModel> {
        return RouterViewModel::class.java
    }
}
