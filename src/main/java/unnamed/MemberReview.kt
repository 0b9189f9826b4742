package unnamed

import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review

/**
 * @Description: 成员的评论信息
 *
 */
data class MemberReview(
    @JsonFieldName("review")
    var review: Review? = null,
    @JsonFieldName("post")
    var post: Post? = null,
)
