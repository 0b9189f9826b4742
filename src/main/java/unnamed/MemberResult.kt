package unnamed

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.ui.member.entity.UserTagBean

data class MemberResult(
    @JsonKey(alternate = ["member"], value = "member_info") val member: Member? = null,
    @JsonKey("tag_list") val tagList: List<UserTagBean>? = null,
    /**
     * 收到的likes个数
     */
    @JsonKey("gotlikes") var likeNum: Int = 0,
    /**
     * 收到的recs个数
     */
    @JsonKey("gotrecs") var recNum: Int = 0,

    @JsonKey("postlist") var postListInfo: PostListInfo? = null,
    @JsonKey("topattedlist") var topicList: List<Topic>? = null,

    @JsonKey("block") var block: Int = 0,

    /**
     * 显示我的评论
     */
    @JsonKey("review_self") var showReviews: Int = 1,
    /**
     * 显示我喜欢的帖子
     */
    @JsonKey("open") var showLikedPosts: Int = 1,
    /**
     * 喜欢隐私状态
     */
    @JsonKey("like_private") var likePrivacyStatus: Int = 0,
    /**
     * 喜欢的帖子
     */
    @JsonKey("liked_num") var likedCount: Long = 0L,
    /**
     * 我发表的帖子
     */
    @JsonKey("posts_num") var postCount: Long = 0L,
    /**
     * 我评论过的
     */
    @JsonKey("reviews_num") var commentCount: Long = 0L,

    @JsonKey("humor") var humorStruct: HumorStruct? = null,
)
