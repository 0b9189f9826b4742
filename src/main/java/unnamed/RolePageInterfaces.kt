package unnamed

import com.garnenix.us.maga.ui.member.airole.model.AiRoleMemberModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * The info page's names for [RefreshableSubPage]: bindPageHost is the load-more,
 * bindPageHostAndShow the refresh (as in the other pages of the profile).
 */
interface PageHostBinder<T> : RefreshableSubPage {
    fun bindPageHost(s0: RefreshLayout, model: AiRoleMemberModel)
    fun bindPageHostAndShow(s0: RefreshLayout, model: AiRoleMemberModel)

    override fun onLoadMore(refreshLayout: RefreshLayout, memberModel: AiRoleMemberModel) = bindPageHost(refreshLayout, memberModel)
    override fun onRefresh(refreshLayout: RefreshLayout, memberModel: AiRoleMemberModel) = bindPageHostAndShow(refreshLayout, memberModel)
}

/** The info page's [LoadMoreStatus]: it has one page only, and says whether it takes the back key. */
interface PageStateProvider : LoadMoreStatus {
    fun shouldIntercept(): Boolean

    override fun canLoadMore(): Boolean = false
}

/** The private archive page's names for [RefreshableSubPage]: attachHost is the load-more, attachHostAndRefresh the refresh. */
interface HostAttachable<T> : RefreshableSubPage {
    fun attachHost(host: RefreshLayout?, model: AiRoleMemberModel?)
    fun attachHostAndRefresh(host: RefreshLayout?, model: AiRoleMemberModel?)

    override fun onLoadMore(refreshLayout: RefreshLayout, memberModel: AiRoleMemberModel) = attachHost(refreshLayout, memberModel)
    override fun onRefresh(refreshLayout: RefreshLayout, memberModel: AiRoleMemberModel) = attachHostAndRefresh(refreshLayout, memberModel)
}

/** The private archive page's [LoadMoreStatus]: one list without paging; whether it takes the back key. */
interface EmptyStateAware : LoadMoreStatus {
    fun interceptsBack(): Boolean

    override fun canLoadMore(): Boolean = false
}

/** The shared-memory page's names for [RefreshableSubPage]: bindData is the load-more, onInit the refresh. */
interface PageBinder<T> : RefreshableSubPage {
    fun bindData(refreshLayout: RefreshLayout?, model: AiRoleMemberModel?)
    fun onInit(refreshLayout: RefreshLayout?, model: AiRoleMemberModel?)

    override fun onLoadMore(refreshLayout: RefreshLayout, memberModel: AiRoleMemberModel) = bindData(refreshLayout, memberModel)
    override fun onRefresh(refreshLayout: RefreshLayout, memberModel: AiRoleMemberModel) = onInit(refreshLayout, memberModel)
}

/** The shared-memory page's [LoadMoreStatus]: it loads more while the server has more. */
interface PagedList : LoadMoreStatus {
    override fun hasMore(): Boolean

    override fun canLoadMore(): Boolean = hasMore()
}

/**
 * The story page's names for [RefreshableSubPage]: attachHost is the load-more, onHostReady the
 * refresh; it is also handed the member of the profile.
 */
interface StoryHost<T> : RefreshableSubPage {
    fun attachHost(refreshLayout: RefreshLayout, model: AiRoleMemberModel)
    fun onHostReady(refreshLayout: RefreshLayout, model: AiRoleMemberModel)
    fun setMember(member: com.garnenix.us.maga.api.entity.Member) {}

    override fun onLoadMore(refreshLayout: RefreshLayout, memberModel: AiRoleMemberModel) = attachHost(refreshLayout, memberModel)
    override fun onRefresh(refreshLayout: RefreshLayout, memberModel: AiRoleMemberModel) = onHostReady(refreshLayout, memberModel)
}

/** The story page's [LoadMoreStatus]: one list without paging. */
interface EmptyAware : LoadMoreStatus {
    override fun canLoadMore(): Boolean = false
}

/** Whether a profile page keeps its profile from being closed (by a swipe or the back key). */
interface DismissGuard {
    fun isDismissBlocked(): Boolean
}
