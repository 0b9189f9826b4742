package unnamed

import com.garnenix.us.maga.ui.topic.model.TopicViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

/** A topic detail tab whose list the screen's refresh layout refreshes and pages. */
interface RefreshableFragment {
    fun onRefresh(refreshLayout: RefreshLayout?, model: TopicViewModel?)

    fun onLoadMore(refreshLayout: RefreshLayout?, model: TopicViewModel?)
}

typealias RefreshCallback<M> = RefreshableFragment
