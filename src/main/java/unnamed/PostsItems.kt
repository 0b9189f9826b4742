package unnamed

/** A row of the not-interested feedback list: the reason's id and text. */
class ItemData(var id: Long = 0, var text: String? = null)

/** Rows of the topic search list. */
open class TopicSearchData

/** The title row above the topic search results. */
class TopicSearchTitle : TopicSearchData()

/** The title row of the topic picker's search list. */
class SearchTitleItem

/** A screen's presenter. */
interface BasePresenter
