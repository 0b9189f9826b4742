package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One page of a list from the backend: the items, whether more follow, and the cursor/offset to ask
 * for the next page with.
 */
open class PageResult<T> {
    @SerializedName("list")
    var data: List<T>? = null

    val list: List<T>? get() = data
    val items: List<T>? get() = data
    val nextPageToken: String? get() = cursor
    val status: Int get() = more
    val nextId: Long get() = offset

    @SerializedName("more")
    var more: Int = 0

    @SerializedName(value = "cursor", alternate = ["next_cb"])
    var cursor: String? = null

    @SerializedName(value = "offset", alternate = ["t"])
    var offset: Long = 0

    @SerializedName("total")
    var total: Int = 0

    // A sub review page also carries its head review and its post (read by PageResultPost.kt).
    @SerializedName("review")
    var review: T? = null

    @SerializedName("post")
    var postJson: com.google.gson.JsonElement? = null

    // The comment page's getter forms; the mark sent with the next request is the offset.
    @JvmName("listCall") fun getList() = data
    @JvmName("cursorCall") fun getCursor() = cursor
    @JvmName("moreCall") fun getMore() = more
    fun getMark() = offset
    val nextCb: String? get() = cursor
    @JvmName("reviewCall") fun getReview() = review

    // The pages built field by field (TopicPageResult) call these.
    fun setList(list: List<T>?) {
        data = list
    }

    @JvmName("cursorSet") fun setCursor(value: String?) { cursor = value }
    @JvmName("moreSet") fun setMore(value: Int) { more = value }
    @JvmName("offsetSet") fun setOffset(value: Long) { offset = value }
    @JvmName("totalSet") fun setTotal(value: Int) { total = value }
}
