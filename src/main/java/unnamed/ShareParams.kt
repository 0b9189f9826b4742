package unnamed

/**
 * What the share sheet shares, and the share content it gets for it.
 */

/** A post shared from a feed: reported by its push id and template, downloadable by its id. */
open class ReportParam(
    val postId: Long,
    private val pushId: Long = 0L,
    private val category: String = "post",
    private val templateId: Long = 0L,
    private val copyEnabled: Boolean = false,
) : ContentItemBase() {
    fun pushId(): Long = pushId
    fun category(): String = category
    fun templateId(): Long = templateId
    fun downloadId(): Long = postId
    fun isCopyEnabled(): Boolean = copyEnabled

    override fun contentId(): Long = postId
    override fun isReady(): Boolean = postId > 0
    override fun getType(): String = "post"
    override fun getDuration(): Long = 0L
}

/** A media item shared on its own, reported by its id, source and resource type. */
open class MediaParam(
    private val mediaId: Long,
    private val mediaFrom: String = "",
    private val resType: String = "img",
) : ContentItemBase() {
    fun mediaId(): Long = mediaId
    fun mediaFrom(): String = mediaFrom
    fun resType(): String = resType

    override fun contentId(): Long = mediaId
    override fun isReady(): Boolean = mediaId > 0
    override fun getType(): String = "media"
    override fun getDuration(): Long = 0L
}

/** Content that brings its own link, text and image, so no share content is requested. */
open class ShareRequestParam(
    private val link: String?,
    private val text: String?,
    private val image: String?,
) : ContentItemBase() {
    fun link(): String? = link
    fun text(): String? = text
    fun image(): String? = image

    override fun isReady(): Boolean = !link.isNullOrEmpty()
    override fun getType(): String = "web"
    override fun getDuration(): Long = 0L
}

/** One image of a post. */
class ImageContentItem(val pid: Long, val tid: Long, val imgIndex: Int = 0) : ContentItemBase() {
    override fun contentId(): Long = pid
    override fun isReady(): Boolean = pid > 0
    override fun getType(): String = "img"
    override fun getDuration(): Long = 0L
}

/** A whole post. */
class PostShareItem(val pid: Long, val tid: Long) : ContentItemBase() {
    override fun contentId(): Long = pid
    override fun isReady(): Boolean = pid > 0
    override fun getType(): String = "post"
    override fun getDuration(): Long = 0L
}

/** The share content of an item: the page to share, its texts, its image and the file to save. */
class ShareDownloadInfoParam(
    private val shareUrl: String?,
    private var imageUrl: String?,
    private val downloadUrl: String?,
    private val description: String?,
    private val title: String?,
) {
    fun setImage(image: String?) {
        imageUrl = image
    }

    fun shareUrl(): String? = shareUrl
    fun imageUrl(): String? = imageUrl
    /** The file to save: the given one, else the image. */
    fun downloadUrl(): String? = downloadUrl ?: imageUrl
    fun description(): String? = description
    fun title(): String? = title
}

typealias ShareResult = ShareContent
