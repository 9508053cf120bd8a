/*
 * Shows a vertical list of city entries fed by the view model's cityList LiveData, and lets the
 * user switch two filters, network type and rank type, through a small drop-down popup. The two
 * filter TextViews hold the filter state as their own labels. The popup reads a label to highlight
 * the current choice, and a pick overwrites that label, passes it to the view model, then reloads
 * the cities. The observer skips any list that arrives while adapter is still null.
 */
package com.jallenia.tools.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.tools.R
import com.gyf.immersionbar.ImmersionBar
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.FoundCitySpAdapter
import unnamed.FoundCitySpViewModel
import unnamed.click
import unnamed.DensityUtil

class FoundCitySpActivity(): BaseActivity<FoundCitySpViewModel>() {
    /**
     * Stays null until initView creates it, and the private setter keeps assignment inside this
     * activity.
     */
    var adapter: FoundCitySpAdapter? = null
        private set

    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.activity_found_city_sp
    }

    override fun initDataObserver() {
        viewModel.cityList.observe(this) {
            // Because of the safe call, a list delivered before the adapter exists is dropped
            // rather than shown later.
            adapter?.setData(it)
        }
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(isDarkFont()).titleBar(R.id.title_bar).init()
        val backView = findViewById<View>(R.id.iv_back)
        backView.click{
            finish()
        }


        val rvSpeed = findViewById<RecyclerView>(R.id.rv_speed)
        rvSpeed.layoutManager = LinearLayoutManager(this, OrientationHelper.VERTICAL, false)
        // A 15dp divider drawn in colour 0, which is fully transparent ARGB, so it acts only as
        // spacing between rows.
        rvSpeed.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(DensityUtil.dp2px(15))
                .color(0)
                .build()
        )
        adapter = FoundCitySpAdapter()
        rvSpeed.adapter = adapter
        // Loading is requested only after the adapter is attached, so the first result has an
        // adapter to fill.
        viewModel.loadCities()

        initListener()
    }

    private fun initListener() {
        val broadbandView = findViewById<TextView>(R.id.tv_network_type)
        broadbandView.click{
            // 显示宽带网络/移动网络选择对话框
            showOptionsPopup(true, it) { selectedType ->
                broadbandView.text = selectedType
                viewModel.selectBroadband(selectedType)
            }
        }

        val rankView = findViewById<TextView>(R.id.tv_rank_type)
        rankView.click{
            // 显示下载榜/上传榜
            showOptionsPopup(false,it) { selectedType ->
                rankView.text = selectedType
                viewModel.selectRank(selectedType)
            }
        }
    }

    /**
     * broadband picks the network-type pair of options, otherwise the rank pair. onPicked
     * receives the chosen option's label text.
     */
    private fun showOptionsPopup(broadband: Boolean, anchor: View, onPicked: (String) -> Unit) {
        // Inflated with a null parent because the PopupWindow provides the container.
        val view = LayoutInflater.from(this).inflate(R.layout.popup_found_city_sp, null)
        val popupWindow = PopupWindow(view)
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Being focusable and outside-touchable lets a tap outside the popup or the back key
        // dismiss it without a pick.
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        val optionOne = view.findViewById<TextView>(R.id.tv_top)
        val optionTwo = view.findViewById<TextView>(R.id.tv_btm)
        if (broadband) {
            optionOne.text = "宽带网络"
            optionTwo.text = "移动网络"
            // A label that matches neither option leaves both options in their default colour.
            val currentWord = findViewById<TextView>(R.id.tv_network_type).text.toString()
            if (currentWord=="宽带网络"){
                optionOne.setTextColor(
                   resources.getColor(R.color.option_selected)
                )
            }else if (currentWord=="移动网络"){
                optionTwo.setTextColor(
                    resources.getColor(R.color.option_selected)
                )
            }
        } else {
            optionOne.text = "下载榜"
            optionTwo.text = "上传榜"
            val currentWord = findViewById<TextView>(R.id.tv_rank_type).text.toString()
            if (currentWord == "下载榜"){
                optionOne.setTextColor(
                    resources.getColor(R.color.option_selected)
                )
            }else if (currentWord=="上传榜"){
                optionTwo.setTextColor(
                    resources.getColor(R.color.option_selected)
                )
            }
        }
        optionOne.click{
            // The callback runs before the reload, so the view model already holds the new filter
            // when loadCities is called.
            onPicked(optionOne.text.toString())
            popupWindow.dismiss()
            viewModel.loadCities()
        }
        optionTwo.click{
            onPicked(optionTwo.text.toString())
            popupWindow.dismiss()
            viewModel.loadCities()
        }

        // Anchored below the tapped label and shifted 10dp to the right.
        popupWindow.showAsDropDown(anchor, DensityUtil.dp2px(10), 0)
    }

    override fun loadData() {
        // The interstitial is requested before the base class runs its own loading.
        AdHelper.showInterstitial(this)
        super.loadData()
    }

    override fun getViewModelClass(): Class<FoundCitySpViewModel> {
        return FoundCitySpViewModel::class.java
    }
}
