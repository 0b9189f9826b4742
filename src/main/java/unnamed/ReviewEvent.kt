package unnamed

import com.garnenix.us.maga.api.entity.Post

/**
 * A reply (review) was added or changed: [type] says how, [data] carries the review or reply notice;
 * [from] names the screen that sent it ("postdetail", "commentdetail").
 */
class ReviewEvent(val type: Int, val position: Int, val data: Any?, val post: Post? = null) {
    var from: String? = null

    // The comment page reads the event through getters.
    @JvmName("typeOf") fun getType(): Int = type
    @JvmName("positionOf") fun getPosition(): Int = position
    // An edit notice (type 32) carries the edited reply's ids and text.
    var rid: Long = 0
    var content: String? = null
    var prid: Long? = null
    @JvmName("ridSet") fun setRid(value: Long) { rid = value }
    @JvmName("contentSet") fun setContent(value: String?) { content = value }
    @JvmName("pridSet") fun setPrid(value: Long?) { prid = value }
    // The post page reads the same fields as properties.
    val action: Int get() = type
    // A scroll request (type 101) carries the offset in pixels as its position.
    val scrollOffset: Int get() = position
    val reviewId: Long get() = rid
    val parentId: Long? get() = prid
    val review @JvmName("reviewValue") get() = getReview()
    fun getReview(): com.garnenix.us.maga.api.entity.Review? = data as? com.garnenix.us.maga.api.entity.Review

    var source: String?
        get() = from
        set(value) {
            from = value
        }
}
