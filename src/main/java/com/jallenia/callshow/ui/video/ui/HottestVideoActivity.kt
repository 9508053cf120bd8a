package com.jallenia.callshow.ui.video.ui

import androidx.recyclerview.widget.LinearLayoutManager
import com.jallenia.callshow.R
import unnamed.ActivityHottestVideoBinding
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.HottestVideoAdapter

class HottestVideoActivity : BaseActivity<BaseViewModel<*>, ActivityHottestVideoBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_hottest_video
    private lateinit var adapter: HottestVideoAdapter

    override fun initView() {
        adapter = HottestVideoAdapter(ArrayList())
        // This is a single vertical list laid out top to bottom (reverseLayout is false). It
        // starts with an empty adapter.
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {

    }

}
