package unnamed

/**
 * An item of a feed list: its kind (0 a post) and its rank in the list it came in.
 */
interface FeedItem {
    fun getFeedType(): Int

    fun getFeedRank(): Int
}
