/*
 * Reads the category id from the arguments and asks the view model for page 1 on first show. It
 * asks again each time the grid can scroll no further down. Every non-empty page the view model
 * publishes is appended to the adapter. The page and requestedPage counters let only one request
 * be pending at a time.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.data.bean.VideoBean
import com.jallenia.callshow.R
import com.jallenia.callshow.ui.video.ui.TikTokActivity

/**
 * 一个分类的视频列表: 分页加载(从第 1 页起, 滑到底部加载下一页), 点击进入竖屏视频页
 */
class CategoryFragments : BaseLazyFragment<ClassifyViewModel, FragmentClassifyDetailBinding>() {

    companion object {
        /**
         * Passes the id through arguments, which are restored when the fragment is recreated.
         */
        fun create(categoryId: String): CategoryFragments {
            return CategoryFragments().apply {
                arguments = Bundle().apply { putString("categoryId", categoryId) }
            }
        }
    }

    private var categoryId = ""
    /** 已加载的页 */
    private var page = 0
    /** 已请求的页; 大于 page 时表示请求未返回或已无更多数据 */
    private var requestedPage = 0
    private val adapter = TopListAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_classify_detail

    override fun initView() {
        categoryId = requireArguments().getString("categoryId", "")
        mDataBinding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        mDataBinding.recyclerView.adapter = adapter
        mDataBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Requiring page > 0 stops the listener from requesting before the first page
                // arrives. A false canScrollVertically(1) means the grid is at its bottom.
                if (page > 0 && !recyclerView.canScrollVertically(1)) {
                    loadNextPage()
                }
            }
        })
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(requireContext(), TikTokActivity::class.java)
            intent.putExtra("businessType", 1)
            intent.putExtra("videoIndex", position)
            intent.putExtra("categoryId", categoryId)
            // Sends the count of loaded pages and a copy of every loaded item, taken as a new
            // ArrayList at click time, so later appends do not alter it.
            intent.putExtra("currentPage", page)
            intent.putParcelableArrayListExtra("videoList", ArrayList<VideoBean>(adapter.data))
            startActivity(intent)
        }
    }

    override fun initDataObserver() {
        mViewModel.videos.observe(this) { videoList ->
            if (videoList.isNotEmpty()) {
                // A non-empty reply advances page to the requested number, and the items are
                // inserted after the existing ones. An empty reply leaves page behind
                // requestedPage, which blocks further loads. For example, page 2 with request 3
                // returning empty keeps requestedPage at 3, so nothing more is asked for.
                page = requestedPage
                val start = adapter.data.size
                adapter.data.addAll(videoList)
                adapter.notifyItemRangeInserted(start, videoList.size)
            }
        }
    }

    private fun loadNextPage() {
        // Returns early while a request is pending. With page 1 and requestedPage 2, extra scroll
        // events at the bottom all stop here.
        if (requestedPage > page) return
        requestedPage = page + 1
        mViewModel.loadVideoList(categoryId, requestedPage)
    }

    override fun lazyLoadData() {
        loadNextPage()
    }

    override fun appFromBackground() {
    }
}
