/*
 * An abstract content item for a media review, always typed "review" with zero duration.
 */
package unnamed

abstract class MediaReviewRecord(
    val rid: Long,
    val pid: Long,
    val tid: Long,
    val omid: Long,
    val rmid: Long,
    val mediaId: Long,
    val mediaPosition: Int
) : ContentItemBase() {
    override fun getType(): String = "review"

    override fun getDuration(): Long = 0L
}
