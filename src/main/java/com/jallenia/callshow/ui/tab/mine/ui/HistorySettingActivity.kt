package com.jallenia.callshow.ui.tab.mine.ui

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.jallenia.callshow.R
import com.gyf.immersionbar.h
import unnamed.ActivityHistorySettingsBinding
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.HistorySettingAdapter
import unnamed.TextViewHelper

class HistorySettingActivity : BaseActivity<BaseViewModel<*>, ActivityHistorySettingsBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_history_settings
    }

    private var isEditMode = false
    private lateinit var adapter: HistorySettingAdapter
    private lateinit var tvEdit: TextView

    override fun initView() {
        h.f0(this).a0(binding.titleBar).A()

        findViewById<TextView>(R.id.tv_title).text = "设置历史"
        tvEdit = findViewById(R.id.tv_right)
        tvEdit.text = "编辑"
        tvEdit.setTextColor(Color.parseColor("#FF6190"))
        TextViewHelper.applyStyle(tvEdit)

        // 初始化RecyclerView
        adapter = HistorySettingAdapter(ArrayList(), isEditMode)
        // The grid has two columns per row. The adapter starts with an empty list and out of edit
        // mode, matching isEditMode's initial false.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = adapter
        // 设置空视图
        val emptyView = layoutInflater.inflate(R.layout.layout_empty_view, null)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无设置历史"
        adapter.emptyView = emptyView

        initClickListeners()
    }

    private fun initClickListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(it) }
        tvEdit.setOnClickListener { onEditClick(it) }
    }

    override fun initData() {

    }

    override fun loadData() {
        // 模拟数据
        val list = mutableListOf<String>()
        // The range 0..15 is inclusive, so the placeholder list holds 16 items, "0" through "15".
        for (i in 0..15) {
            list.add("${i}")
        }
        adapter.setList(list)
    }

    /**
     * The label shows what the next tap will do: "编辑" enters edit mode and "取消" leaves it.
     */
    private fun onEditClick(view: View) {
        if (this.isEditMode) {
            tvEdit.text = "编辑"
        }else {
            tvEdit.text = "取消"
        }
        isEditMode = !isEditMode
        // The flag is copied into the adapter, and every row is rebound because each row's
        // appearance may depend on edit mode.
        adapter.isEditMode = isEditMode
        adapter.notifyDataSetChanged()
    }

    private fun onBackClick(view: View) {
        finish()
    }
}
