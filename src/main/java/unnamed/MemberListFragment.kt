package unnamed

import com.garnenix.us.maga.ui.member.model.MemberViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * A page of a member's lists (posts, liked posts, reviews, history) hosted by a screen that owns
 * the refresh layout and the [MemberViewModel]: the host forwards its refresh and load-more to it.
 */
interface MemberListFragment {
    fun onLoadMore(refreshLayout: RefreshLayout?, model: MemberViewModel?)
    fun onRefresh(refreshLayout: RefreshLayout?, model: MemberViewModel?)
}

/** The same contract under the names the list pages use (the view model type is always [MemberViewModel]). */
typealias PagingController<T> = MemberListFragment
typealias MemberListHost<T> = MemberListFragment
typealias PagingListener<T> = MemberListFragment
