/*
 * Shows FoundUserSpViewModel's list in a vertical RecyclerView, with two filter labels above it.
 * Tapping a label opens a two-item drop-down. Picking an item does four things: it writes the
 * item's text into the label, passes it to setNetworkType or setRankType, closes the popup and
 * calls loadUserSpData again. The observer from initDataObserver gives each new list to the
 * adapter. The label texts themselves act as the filter state, and showPopup reads them back to
 * highlight the current choice.
 */
package com.jallenia.tools.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.tools.R
import com.gyf.immersionbar.ImmersionBar
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import unnamed.BaseActivity
import unnamed.DensityUtil
import unnamed.FoundUserSpAdapter
import unnamed.FoundUserSpViewModel
import unnamed.click

class FoundUserSpActivity : BaseActivity<FoundUserSpViewModel>(){

    companion object {
    }

    var adapter: FoundUserSpAdapter? = null
        private set
    override fun getLayoutId(): Int {
        return R.layout.activity_found_user_sp
    }

    override fun initDataObserver() {
        viewModel.getUserSpData().observe(this) { data ->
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
        // The divider below has color 0, which is transparent in Android ARGB, so rows are
        // separated by a DensityUtil.dp2px(15) gap.
        mRecyclerView.layoutManager = layoutManager
        // 水平分隔线
        mRecyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(DensityUtil.dp2px(15))
                .color(0)
                .build()
        )
        adapter = FoundUserSpAdapter()
        mRecyclerView.adapter = adapter

        viewModel.loadUserSpData()
        // The listeners are attached after the adapter exists and the first loadUserSpData call
        // has been made.
        initListener()
    }

    override fun loadData() {
        showLoadingView()
        super.loadData()
    }

    override fun getViewModelClass(): Class<FoundUserSpViewModel> {
       return FoundUserSpViewModel::class.java
    }

    private fun initListener() {
        // This label's text is the current network choice; showPopup(true, …) compares it with the
        // two options to decide which one to highlight.
        val tvSelectTop = findViewById<TextView>(R.id.tv_network_type)
        tvSelectTop.click {
            // 创建一个回调函数，用于处理选中的文本
            val callback = { text: String ->
                tvSelectTop.text = text
                // 更新 ViewModel 中的数据
                viewModel.setNetworkType(text)
            }
            // 显示 PopupWindow
            showPopup(true, it, callback)
        }
        // This label's text is the current rank choice, which showPopup(false, …) reads back to
        // highlight the matching item.
        val view = findViewById<TextView>(R.id.tv_rank_type)
        view.click {

            // 创建一个回调函数，用于处理选中的文本
            val callback = { text: String ->
                view.text = text
                // 更新 ViewModel 中的数据
                viewModel.setRankType(text)
            }
            // 显示 PopupWindow
            showPopup(false, it, callback)
        }
    }

    /**
     * 显示Popup
     */
    private fun showPopup(top: Boolean, view: View, function: (String) -> Unit) {
        // 加载Popup布局
        val popupView = LayoutInflater.from(this).inflate(R.layout.popup_found_user_sp, null)

        // 创建PopupWindow
        val popupWindow = PopupWindow(popupView).apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // With focusable and outside-touchable both set, a tap outside the popup dismisses it.
            // A fresh popup is inflated on every label tap, so no window is reused.
            isFocusable = true
            isOutsideTouchable = true
        }

        // 设置Popup布局中的Item点击事件
        val tvItem1 = popupView.findViewById<TextView>(R.id.tv_top)
        val tvItem2 = popupView.findViewById<TextView>(R.id.tv_btm)
        // 设置默认样式
        if (top) {
            // top selects the network pair, otherwise the rank pair is used. The item whose text
            // equals the anchor label's text is colored text_selected. If the label matches
            // neither option, both items keep the layout's default color.
            tvItem1.text = "宽带网络"
            tvItem2.text = "移动网络"
            val type = findViewById<TextView>(R.id.tv_network_type).text.toString()
            if (type == "宽带网络") {
                tvItem1.setTextColor(resources.getColor(R.color.text_selected))
            }else if(type=="移动网络"){
                tvItem2.setTextColor(resources.getColor(R.color.text_selected))
            }
        } else {
            tvItem1.text = "下载榜"
            tvItem2.text = "上传榜"
            val type = findViewById<TextView>(R.id.tv_rank_type).text.toString()
            if (type == "下载榜") {
               tvItem1.setTextColor(resources.getColor(R.color.text_selected))
            }else if(type=="上传榜"){
                tvItem2.setTextColor(resources.getColor(R.color.text_selected))
            }
        }
        // For each pick, the callback first updates the label and the view model setter, and only
        // then are the popup dismissed and loadUserSpData called. The new value is therefore
        // already set when the reload starts.
        tvItem1.click {
            function(tvItem1.text.toString())
            popupWindow.dismiss()
            viewModel.loadUserSpData()
        }
        tvItem2.click {
            // 点击Item回调函数并关闭Popup
            function(tvItem2.text.toString())
            popupWindow.dismiss()
            viewModel.loadUserSpData()
        }

        // 显示PopupWindow
        popupWindow.showAsDropDown(view, DensityUtil.dp2px(10), 0)
    }



}
