/*
 * Holds one review message: fixed identity, type and time fields, plus a mutable read flag and an
 * attached member, reply, post and review.
 */
package unnamed

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review

data class MessageReview(
    val id: String,
    val owner: Long,
    val type: Int,
    val subType: Int,
    val createTime: Long,
    var haveRead: Int,
    var member: Member?,
    var reply: Review?,
    var post: Post?,
    var review: Review?
)
