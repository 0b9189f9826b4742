package unnamed

import com.garnenix.us.maga.api.entity.Post

/**
 * A reply (review) was added or changed: [type] says how, [data] carries the review or reply notice;
 * [from] names the screen that sent it ("postdetail", "commentdetail").
 */
class ReviewEvent(val type: Int, val position: Int, val data: Any?, val post: Post? = null) {
    var from: String? = null

    var source: String?
        get() = from
        set(value) {
            from = value
        }
}
