package unnamed

/**
 * The share content of a post or one of its images: the ids the share sheet reports with, the
 * share type and whether the post is original work. Downloading is refused unless a subclass
 * allows it.
 */
open class BaseShareInfo(
    val postId: Long,
    val topicId: Long,
    val postMid: Long,
    val imageId: Long,
    val type: Int,
    val original: Boolean
) : ShareContent() {
    open fun canDownload(): Boolean = false
}
