/*
 * A Gson model of a member profile response, holding the member, tags, counts of received likes
 * and recs, post and topic lists, and per-profile display and privacy flags.
 */
package unnamed

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.ui.member.entity.UserTagBean
import com.google.gson.annotations.SerializedName

/**
 * Gson fills member from "member_info" or from the alternate key "member". Every parameter has a
 * default, so Kotlin provides a no-argument constructor and absent keys keep their defaults. For
 * example, a response without review_self or open leaves both flags at 1.
 */
data class MemberResult(
    @SerializedName(alternate = ["member"], value = "member_info") val member: Member? = null,
    @SerializedName("tag_list") val tagList: List<UserTagBean>? = null,
    /**
     * 收到的likes个数
     */
    @SerializedName("gotlikes") var likeNum: Int = 0,
    /**
     * 收到的recs个数
     */
    @SerializedName("gotrecs") var recNum: Int = 0,

    @SerializedName("postlist") var postListInfo: PostListInfo? = null,
    @SerializedName("topattedlist") var topicList: List<Topic>? = null,

    @SerializedName("block") var block: Int = 0,

    /**
     * 显示我的评论
     */
    @SerializedName("review_self") var showReviews: Int = 1,
    /**
     * 显示我喜欢的帖子
     */
    @SerializedName("open") var showLikedPosts: Int = 1,
    /**
     * 喜欢隐私状态
     */
    @SerializedName("like_private") var likePrivacyStatus: Int = 0,
    /**
     * 喜欢的帖子
     */
    @SerializedName("liked_num") var likedCount: Long = 0L,
    /**
     * 我发表的帖子
     */
    @SerializedName("posts_num") var postCount: Long = 0L,
    /**
     * 我评论过的
     */
    @SerializedName("reviews_num") var commentCount: Long = 0L,

    @SerializedName("humor") var humorStruct: HumorStruct? = null,
)
