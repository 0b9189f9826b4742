package unnamed

import com.garnenix.us.maga.api.entity.Post

/**
 * One of the member's own lists changed: [type] 1 an item added, 2 one removed; [list] 1 the
 * reviews, 2 the liked posts; [count] as the list page sends it.
 */
class ReviewChangeEvent(val type: Int, val list: Int, val count: Int)

/** The same event under the name the liked-posts page uses. */
typealias PostEventMessage = ReviewChangeEvent

/** The payload of a FlowEvent of type 256, under the name the member's review page uses. */
typealias ReviewChange = ReviewUpdateData

/** The payload of a FlowEvent of type 256, under the name the member post page uses (it reads the post). */
typealias PostPayload = ReviewUpdateData

/** A post whose like state changed, as a FlowEvent payload; [isSilent] changes only update the row. */
class PostEvent(val post: Post?, val isSilent: Boolean = false)
