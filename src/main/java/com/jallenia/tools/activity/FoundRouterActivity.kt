/*
 * Lists the data held by RouterSpViewModel in a vertical RecyclerView. initView sets up the
 * immersive title bar, the back button, the list and its FoundRouterSpAdapter, then calls
 * loadRouterSpData. The observer from initDataObserver passes each list the LiveData emits to the
 * adapter, and loadData shows the loading view before the base class runs.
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
import unnamed.FoundRouterSpAdapter
import unnamed.RouterSpViewModel
import unnamed.click

class FoundRouterActivity : BaseActivity<RouterSpViewModel>(){

    companion object{
    }
    /**
     * Anyone can read it, but only this class can assign it; it stays null until initView creates
     * the adapter.
     */
    var adapter: FoundRouterSpAdapter? = null
        private set
    override fun getLayoutId(): Int {
        return R.layout.activity_found_router
    }

    override fun initDataObserver() {
        // Because of the safe call, an emission that arrives while adapter is still null is
        // dropped, not shown.
        viewModel.getRouterSpData().observe(this) { data ->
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
        // The divider below has color 0, which is fully transparent in Android ARGB ints. It
        // therefore only adds a DensityUtil.dp2px(18) gap between rows.
        mRecyclerView.layoutManager = layoutManager
        // 水平分隔线

        mRecyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(DensityUtil.dp2px(18))
                .color(0)
                .build()
        )
        adapter = FoundRouterSpAdapter()
        mRecyclerView.adapter = adapter

        viewModel.loadRouterSpData()
    }

    override fun loadData() {
        // The loading view goes up before super.loadData, so it is already visible when the base
        // class work starts.
        showLoadingView()
        super.loadData()
    }

    override fun getViewModelClass(): Class<RouterSpViewModel> {
       return RouterSpViewModel::class.java
    }

}
