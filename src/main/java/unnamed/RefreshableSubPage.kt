package unnamed

import com.garnenix.us.maga.ui.member.airole.model.AiRoleMemberModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * A page of an AI role's profile pager: the profile owns the refresh layout and the
 * [AiRoleMemberModel] and forwards its refresh and load-more to the current page.
 */
interface RefreshableSubPage {
    fun onRefresh(refreshLayout: RefreshLayout, memberModel: AiRoleMemberModel)
    fun onLoadMore(refreshLayout: RefreshLayout, memberModel: AiRoleMemberModel)
    fun loadFirstPage(refreshLayout: RefreshLayout, memberModel: AiRoleMemberModel) = onRefresh(refreshLayout, memberModel)
    fun loadNextPage(refreshLayout: RefreshLayout, memberModel: AiRoleMemberModel) = onLoadMore(refreshLayout, memberModel)
}

/** The same contract under the name the info page uses (its model is always [AiRoleMemberModel]). */
typealias RoleModelCallback<T> = RefreshableSubPage

/** Whether a profile page shows nothing yet, and whether it can load more. */
interface LoadMoreStatus {
    fun isEmpty(): Boolean
    fun canLoadMore(): Boolean
    fun hasMore(): Boolean = canLoadMore()
}

typealias EmptyStateCallback = LoadMoreStatus

/** The unlock and relation dialogs of a role's story report confirm and cancel through [MagaDialogListener]. */
typealias StoryDialogListener = MagaDialogListener
typealias PagedListState = LoadMoreStatus
typealias SubPageState = LoadMoreStatus
