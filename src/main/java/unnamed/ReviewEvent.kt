package unnamed

import com.garnenix.us.maga.api.entity.Post

/** A reply (review) was added or changed: [type] says how, [data] carries the review or reply notice. */
class ReviewEvent(val type: Int, val position: Int, val data: Any?, val post: Post? = null)
