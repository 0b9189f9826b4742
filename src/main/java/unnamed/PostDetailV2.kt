/*
 * A Gson model for a post with its reviews, read from "rev_list" or "reviews", plus the paging
 * fields cursor, next_cb and more; a missing more stays 0.
 */
package unnamed

import com.garnenix.us.maga.api.entity.Post
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class PostDetailV2(
    @SerializedName("post")
    var post: Post? = null,
    @SerializedName(value = "rev_list", alternate = ["reviews"])
    var reviewList: List<JSONObject>? = null,
    @SerializedName("cursor")
    var cursor: String? = null,
    @SerializedName("next_cb")
    var nextCb: String? = null,
    @SerializedName("more")
    var more: Int = 0
)
