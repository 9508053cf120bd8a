/*
 * Shows the user's settings history in a two-column grid, with an edit mode for selecting and
 * deleting entries. loadData first observes the view model's history list and hands each emitted
 * list to the adapter, then calls loadHistory to fill it. isEditMode is copied into the adapter
 * and decides whether item taps toggle selection and whether the delete button is shown. The
 * adapter's selectedSet holds the chosen entries until a delete or a mode switch clears it.
 */
package com.jallenia.callshow.ui.tab.mine.ui

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.jallenia.callshow.R
import com.gyf.immersionbar.ImmersionBar
import unnamed.ActivityHistorySettingsBinding
import com.jallenia.base.base.BaseActivity
import unnamed.CallShowMineViewModel
import unnamed.HistorySettingAdapter
import unnamed.TextViewHelper

class HistorySettingActivity : BaseActivity<CallShowMineViewModel, ActivityHistorySettingsBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_history_settings
    }

    private var isEditMode = false
    private lateinit var adapter: HistorySettingAdapter
    private lateinit var tvEdit: TextView

    override fun initView() {
        ImmersionBar.with(this).titleBar(binding.titleBar).init()

        findViewById<TextView>(R.id.tv_title).text = "设置历史"
        tvEdit = findViewById(R.id.tv_right)
        tvEdit.text = "编辑"
        tvEdit.setTextColor(Color.parseColor("#FF6190"))
        TextViewHelper.applyStyle(tvEdit)

        // 初始化RecyclerView
        adapter = HistorySettingAdapter(ArrayList(), isEditMode)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = adapter
        // 设置空视图
        val emptyView = layoutInflater.inflate(R.layout.layout_empty_view, null)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无设置历史"
        adapter.setEmptyView(emptyView)

        initClickListeners()
    }

    private fun initClickListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(it) }
        tvEdit.setOnClickListener { onEditClick(it) }
        // Outside edit mode, taps on items do nothing.
        adapter.setOnItemClickListener { _, _, position -> if (isEditMode) adapter.toggleSelected(position) }
        binding.tvDelete.setOnClickListener {
            // The selection is copied first because the next line clears the adapter's set; the
            // reload runs in the callback, so the list is refreshed after the delete completes.
            viewModel.deleteHistory(HashSet(adapter.selectedSet)) { viewModel.loadHistory() }
            adapter.selectedSet.clear()
        }
    }

    override fun initData() {

    }

    override fun loadData() {
        viewModel.getHistoryVideos().observe(this) { adapter.setList(it) }
        viewModel.loadHistory()
    }

    private fun onEditClick(view: View) {
        // The label is set from the mode before the flip, so it names what the next tap will do:
        // "取消" while editing, "编辑" otherwise.
        if (this.isEditMode) {
            tvEdit.text = "编辑"
        }else {
            tvEdit.text = "取消"
        }
        isEditMode = !isEditMode
        binding.tvDelete.visibility = if (isEditMode) View.VISIBLE else View.GONE
        // Clearing on both entering and leaving edit mode means no earlier selection carries over,
        // and the full refresh redraws every item in its new mode.
        adapter.selectedSet.clear()
        adapter.isEditMode = isEditMode
        adapter.notifyDataSetChanged()
    }

    private fun onBackClick(view: View) {
        finish()
    }
}
