package unnamed

/**
 * An item of a feed list: its kind (0 a post) and its rank in the list it came in.
 */
interface FeedItem {
    fun getFeedType(): Int

    fun getFeedRank(): Int

    // The post detail cache reads the kind as type; a feed item has no sub kind of its own.
    val type: Int get() = getFeedType()
    val subType: Int get() = 0
}
