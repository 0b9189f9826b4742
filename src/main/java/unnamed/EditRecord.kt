package unnamed

/**
 * Plain mutable holder. from and beforeContent may be null, while pid and rid are required.
 */
class EditRecord(var from: String?, var beforeContent: String?, var pid: Long, var rid: Long) {
    // The review input and the detail pages read an edit as its text and the post and review
    // ids; the first field holds the text.
    var content: String?
        get() = from
        set(value) { from = value }
    val postId: Long get() = pid
    val reviewId: Long get() = rid
    @JvmName("contentCall") fun getContent(): String? = from
    @JvmName("pidCall") fun getPid(): Long = pid
    @JvmName("ridCall") fun getRid(): Long = rid
}

typealias ReviewModifyData = EditRecord
typealias ReviewModification = EditRecord
typealias ModifyReviewData = EditRecord

/** An edit's answer is the plain backend response. */
typealias ModifyReviewResult = Response
