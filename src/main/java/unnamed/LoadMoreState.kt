package unnamed

/** A paged list screen: whether it shows nothing, whether more pages exist, whether loading more is on. */
interface LoadMoreState {
    fun isEmpty(): Boolean

    fun hasMore(): Boolean = true

    fun isLoadMoreEnabled(): Boolean = true

    /** The member post page: whether more pages exist, and its load-more (blocked) header hidden or shown. */
    fun hasMoreData(): Boolean = hasMore()

    fun hideLoadMore() {}

    fun showLoadMore() {}
}
