package unnamed

/** A row of the not-interested feedback list: the reason's id and text. */
class ItemData(var id: Int = 0, var text: String? = null)

/** Rows of the topic search list. */
open class TopicSearchData

/** The title row above the topic search results. */
class TopicSearchTitle : TopicSearchData()

/** The title row of the topic picker's search list. */
class SearchTitleItem

/** A screen's presenter. */
interface BasePresenter

/** Unblocks the member of a row of the block list. */
interface UnblockListener {
    fun onUnblock(position: Int, userId: Long)

    /** A tap on a row's unblock button. */
    fun onItemClick(position: Int, userId: Long) = onUnblock(position, userId)
}

typealias OnItemClickListener = UnblockListener
