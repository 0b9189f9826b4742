package unnamed

import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Vote

/** A post changed (like, review count ...): [type] says how, [post] is the post as it is now. */
class PostUpdateEvent(val type: Int, val position: Int, val post: Post) {
    /** The detail page's form: the whole post as it is now (type 0), with its id. */
    constructor(postId: Long, post: Post) : this(0, -1, post)

    val postId: Long get() = post.postId
}

/** A post was deleted. */
class PostDeletedEvent(val postId: Long)

/** The post page's name for the same event. */
typealias PostDeleteEvent = PostDeletedEvent

/** A post's poll got a vote; [vote] is the poll as it is now. */
class VoteUpdatedEvent(val postId: Long, val vote: Vote?)

/**
 * The audit state picked for a post in the audit tabs (1 pending, -2 resolved, -3 violation, 2 other);
 * the audit screen hears it as RefreshStatusEvent and reads the state as [status].
 */
class PostAuditEvent(val postId: Long, val state: Int) {
    val status: Int get() = state
}
