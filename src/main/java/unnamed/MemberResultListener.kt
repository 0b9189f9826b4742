package unnamed

import com.garnenix.us.maga.api.entity.Member

/** The user search results screen: shown pages, errors, and whether loading more is on. */
interface MemberResultListener {
    val loadMoreEnabled: Boolean

    fun showItems(items: List<Member>, isAppend: Boolean)

    fun showError(error: Throwable)
}
