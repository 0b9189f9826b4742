package unnamed

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/** The topic search results screen: its refresh layout's listener, shown pages and errors. */
interface TopicResultListener : OnRefreshLoadMoreListener {
    fun showTopics(list: List<Any>, append: Boolean)

    fun showError(t: Throwable)
}
