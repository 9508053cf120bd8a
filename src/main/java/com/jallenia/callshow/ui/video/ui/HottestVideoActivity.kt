/*
 * Lists today's ranking videos vertically and opens the tapped one in TikTokActivity. initData
 * observes todayRanking before calling loadTodayRanking, so the loaded list reaches the adapter. A
 * click passes the tapped position as "videoIndex" together with a copy of the whole adapter list
 * as "videoList", so the next screen can start at that item within the full list.
 */
package com.jallenia.callshow.ui.video.ui

import androidx.recyclerview.widget.LinearLayoutManager
import com.jallenia.callshow.R
import unnamed.ActivityHottestVideoBinding
import android.content.Intent
import com.jallenia.base.base.BaseActivity
import com.jallenia.base.data.bean.VideoBean
import unnamed.HomeVideoViewModel
import unnamed.HottestVideoAdapter

class HottestVideoActivity : BaseActivity<HomeVideoViewModel, ActivityHottestVideoBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_hottest_video
    private lateinit var adapter: HottestVideoAdapter

    override fun initView() {
        adapter = HottestVideoAdapter(ArrayList())
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        viewModel.todayRanking.observe(this) { adapter.setList(it) }
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(this, TikTokActivity::class.java)
            intent.putExtra("videoIndex", position)
            intent.putParcelableArrayListExtra("videoList", ArrayList<VideoBean>(adapter.data))
            startActivity(intent)
        }
        viewModel.loadTodayRanking()
    }

}
