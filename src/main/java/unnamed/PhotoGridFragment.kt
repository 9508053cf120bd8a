/*
 * Shows a paged grid of photos for one classId, with pull-to-refresh and load-more wired to the
 * view model. newInstance packs classId, spanCount and wxShare into the arguments. initView reads
 * them back, builds the grid and the refresh layout, and lazyLoadData starts autoRefresh, whose
 * onRefresh callback calls viewModel.refresh. Each photoList emission either shows the empty view
 * or replaces the adapter list, and then ends both the refresh and the load-more animations.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jallenia.tools.activity.HeadImageBrowseActivity
import com.jallenia.tools.view.MySmartRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class PhotoGridFragment : BaseListFragment<PhotoGridViewModel>(), OnRefreshListener, OnLoadMoreListener {

    companion object {
        fun newInstance(classId: Int, spanCount: Int, wxShare: Boolean): PhotoGridFragment {
            val fragment = PhotoGridFragment()
            val args = Bundle().apply {
                putInt("classId", classId)
                putInt("spanCount", spanCount)
                putBoolean("wxShare", wxShare)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * These three fields are filled from the arguments in initView.
     */
    private var classId: Int = 0
    private var spanCount: Int = 0
    private var wxShare: Boolean = false
    private var adapter: PhotoAdapter? = null
    var refreshLayout: RefreshLayout? = null
        private set

    override fun getLayoutId(): Int = R.layout.fragment_photo_grid

    override fun initDataObserver() {
        viewModel.photoList.observe(this) { list ->
            val emptyView = view?.findViewById<View>(R.id.empty_view)
            // An empty list only shows the empty view and leaves the adapter's current items as
            // they are.
            if (list.isEmpty()) {
                emptyView?.visibility = View.VISIBLE
            } else {
                emptyView?.visibility = View.GONE
                adapter?.setList(list)
            }
            // Both finish calls run on every emission, so whichever action is pending stops.
            refreshLayout?.finishRefresh()
            refreshLayout?.finishLoadMore()
        }
    }

    override fun initView() {
        classId = arguments?.getInt("classId") ?: 0
        // The fallbacks apply only when arguments is null; a bundle that lacks a key returns 0 or
        // false from getInt and getBoolean.
        spanCount = arguments?.getInt("spanCount") ?: 2
        wxShare = arguments?.getBoolean("wxShare") ?: false
        
        view?.findViewById<MySmartRecyclerView>(R.id.recycler_view)?.apply {
            // A grid of spanCount columns with 10 dp spacing in both directions.
            val layoutManager = GridLayoutManager(requireContext(), spanCount)
            this.layoutManager = layoutManager
            this.addItemDecoration(GridSpacingDecoration(spanCount, dp(10), dp(10)))
            
            // The adapter is stored in the fragment field, so the observer and onItemClick use the
            // same instance as the RecyclerView.
            this@PhotoGridFragment.adapter = PhotoAdapter()
            this.adapter = this@PhotoGridFragment.adapter
        }
        
        adapter?.setOnItemClickListener { quickAdapter, itemView, position ->
            onItemClick(quickAdapter, itemView, position)
        }
        
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.apply {
            refreshLayout = this
            setEnableLoadMore(true)
            setOnRefreshListener(this@PhotoGridFragment)
            setOnLoadMoreListener(this@PhotoGridFragment)
        }
    }

    override fun lazyLoadData() {
        // autoRefresh fires onRefresh, so the first load goes through viewModel.refresh(classId).
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.autoRefresh()
    }
    
    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.refresh(classId)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.loadMore(classId)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Builds parallel url and id arrays from every loaded item, and position indexes both; for
        // example, with three photos loaded, tapping the second passes arrays of size 3 and
        // position 1.
        val list = this.adapter!!.data
        HeadImageBrowseActivity.start(requireActivity(), 
            Array(list.size) { i -> list[i].url }, 
            Array(list.size) { i -> list[i].id }, 
            position, false, wxShare)
    }
}
