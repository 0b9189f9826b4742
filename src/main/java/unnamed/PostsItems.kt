package unnamed

/**
 * A row of the report and not-interested lists: the reason's id, its text or desc, and the
 * nested reasons a member report opens.
 */
class ItemData(
    var id: Int = 0,
    var text: String? = null,
    var desc: String = "",
    var children: List<ItemData>? = null
) {
    val reasonId get() = id
    val reasonText get() = text ?: desc
}

/** Rows of the topic search list. */
open class TopicSearchData

/** The title row above the topic search results. */
class TopicSearchTitle : TopicSearchData()

/** The title row of the topic picker's search list. */
class SearchTitleItem

/** A screen's presenter; it follows its screen's lifecycle. */
interface BasePresenter : androidx.lifecycle.LifecycleObserver

/** Unblocks the member of a row of the block list. */
interface UnblockListener {
    fun onUnblock(position: Int, userId: Long)

    /** A tap on a row's unblock button. */
    fun onItemClick(position: Int, userId: Long) = onUnblock(position, userId)
}

typealias OnItemClickListener = UnblockListener
