package unnamed

/**
 * Holds the ids of one media item of a post (its position in the post, too); its type is always
 * "post". The download state is kept under the media id.
 */
abstract class PostMediaRecord(
    val pid: Long,
    val tid: Long,
    val omid: Long,
    val mediaId: Long,
    val mediaPosition: Int
) : ContentItemBase() {
    override fun getType(): String = "post"

    override fun getDuration(): Long = 0L

    override fun contentId(): Long = mediaId
}

/** The post media record under the name the download report takes. */
typealias PostDownloadRecord = PostMediaRecord
