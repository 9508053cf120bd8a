package unnamed

interface QuickAdapterHelper {
    /**
     * The default builds a new module on every call.
     */
    fun createLoadMoreModule(baseQuickAdapter: QuickAdapter<*, *>): LoadMoreModule {
        return LoadMoreModule(baseQuickAdapter)
    }
}
