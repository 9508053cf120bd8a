package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

interface QuickAdapterHelper {
    /**
     * The default builds a new module on every call.
     */
    fun createLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): LoadMoreModule {
        return LoadMoreModule(baseQuickAdapter)
    }
}
