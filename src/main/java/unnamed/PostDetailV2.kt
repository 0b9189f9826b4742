package unnamed

import com.garnenix.us.maga.api.entity.Post
import org.json.JSONObject

data class PostDetailV2(
    @JsonKey("post")
    var post: Post? = null,
    @JsonKey(value = "rev_list", alternate = ["reviews"])
    var reviewList: List<JSONObject>? = null,
    @JsonKey("cursor")
    var cursor: String? = null,
    @JsonKey("next_cb")
    var nextCb: String? = null,
    @JsonKey("more")
    var more: Int = 0
)
