package unnamed

import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.google.gson.annotations.SerializedName

/**
 * @Description: 成员的评论信息
 *
 */
data class MemberReview(
    @SerializedName("review")
    var review: Review? = null,
    @SerializedName("post")
    var post: Post? = null,
)
