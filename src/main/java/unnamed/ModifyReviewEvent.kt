package unnamed

/**
 * Asks a detail page to open its input in edit mode for a review: the review's current text, the
 * page the edit was started from, and the post and review ids.
 */
class ModifyReviewEvent(
    val content: String?,
    val from: String?,
    val postId: Long,
    val reviewId: Long
) {
    // The comment page reads the event in the getter form.
    @JvmName("contentCall") fun getContent(): String? = content
    @JvmName("fromCall") fun getFrom(): String? = from
    fun getPid(): Long = postId
    fun getRid(): Long = reviewId
}

/** The post detail's name for the same event. */
typealias ShowModifyReviewEvent = ModifyReviewEvent
