package unnamed

/**
 * Subclasses supply readiness, type and duration. Title and subtitle start as null until they are
 * set.
 */
abstract class ContentItemBase {
    var title: String? = null

    var subtitle: String? = null

    abstract fun isReady(): Boolean

    abstract fun getType(): String

    abstract fun getDuration(): Long

    /** The type, read as a property by the share requests. */
    val type: String
        @JvmName("typeProperty") get() = getType()

    private var page: String? = null
    private var prePage: String? = null

    /** The id the download state of this item is kept under. */
    open fun contentId(): Long = 0L

    fun setPage(page: String?) {
        this.page = page
    }

    fun setPrePage(prePage: String?) {
        this.prePage = prePage
    }

    fun page(): String? = page

    fun prePage(): String? = prePage

    /** The page and the page before it, as the download reports read them. */
    val curPage: String? get() = page
    val fromPage: String? get() = prePage

    /** Called when the share sheet offers no copy-text option for the item. */
    open fun checkShareOptions() {}
}
