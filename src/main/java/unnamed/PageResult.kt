package unnamed

/**
 * One page of a list from the backend: the items, whether more follow, and the cursor/offset to ask
 * for the next page with.
 */
open class PageResult<T> {
    @SerializedName("list")
    var data: List<T>? = null

    val list: List<T>? get() = data
    val items: List<T>? get() = data

    @SerializedName("more")
    var more: Int = 0

    @SerializedName(value = "cursor", alternate = ["next_cb"])
    var cursor: String? = null

    @SerializedName(value = "offset", alternate = ["t"])
    var offset: Long = 0

    @SerializedName("total")
    var total: Int = 0
}
