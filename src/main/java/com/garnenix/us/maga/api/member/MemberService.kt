/*
 * Declares the Retrofit HTTP calls for editing the account, looking up profiles, listing follows,
 * fans, posts, likes and reviews, blocking, reporting and deleting the account. Each method is a
 * suspend POST. Every method except getDefaultIcon sends a caller-built JSONObject as the request
 * body, so the caller must supply the fields each endpoint expects. Results are decoded into the
 * declared return type. Methods returning Unit discard the response body, so a call that does not
 * throw is their only sign of success. Suspend Retrofit calls throw on a non-success HTTP status,
 * so callers need to catch errors.
 */
package com.garnenix.us.maga.api.member

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.OtherMemberProfile
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.member.entity.PostListByPids

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.AttResult
import unnamed.HotImgData
import unnamed.BlockList
import unnamed.MemberResult
import unnamed.MemberReview
import unnamed.PageResult
import unnamed.Response
import unnamed.UpdateAccountJson

interface MemberService {

    /**
     * Posts to the member update path and returns UpdateAccountJson, the same type as updateCover.
     */
    @POST("/member/update")
    suspend fun register(@Body json: JSONObject): UpdateAccountJson

    @POST("/account/update_name")
    suspend fun modifyNickname(@Body json: JSONObject): MemberResult

    @POST("/account/update_sign")
    suspend fun modifySign(@Body json: JSONObject): MemberResult

    @POST("/account/update")
    suspend fun modifyGenderSignBirthday(@Body json: JSONObject): MemberResult

    @POST("/account/set_avatar")
    suspend fun setAvatar(@Body json: JSONObject): MemberResult

    /**
     * The result is typed Any, so the caller has to inspect the untyped value itself.
     */
    @POST("/account/enable_editname")
    suspend fun checkCanModifyNickName(@Body json: JSONObject): Any

    @POST("/member/update_cover")
    suspend fun updateCover(@Body json: JSONObject): UpdateAccountJson

    // 获取推荐图片
    @POST(value = "/user/get_rec_imgs")
    suspend fun getRecImg(@Body json: JSONObject): HotImgData

    /**
     * Takes no body parameter, so the POST carries no request content. The raw JSONObject result
     * is left for the caller to read.
     */
    @POST(value = "/member/avatar_list")
    suspend fun getDefaultIcon(): JSONObject

    /**
     * These my_* endpoints pair with the other_* endpoints below, and each pair returns a
     * PageResult of the same item type.
     */
    @POST("/user/my_posts")
    suspend fun fetchMyPost(@Body json: JSONObject): PageResult<Post>


    @POST("/user/my_atts")
    suspend fun fetchMyFollows(@Body json: JSONObject): PageResult<Member>


    @POST("/user/my_fans")
    suspend fun fetchMyFans(@Body json: JSONObject): PageResult<Member>


    @POST("/user/my_likes")
    suspend fun fetchMyLiked(@Body json: JSONObject): PageResult<Post>

    @POST("/user/my_reviews")
    suspend fun fetchMyReview(@Body json: JSONObject): PageResult<MemberReview>


    /**
     * Returns PostListByPids rather than a PageResult, unlike the surrounding list calls.
     */
    @POST("/post/get_posts_by_pids")
    suspend fun fetchHistoryPost(@Body json: JSONObject): PostListByPids


    @POST("/user/other_atts")
    suspend fun fetchFollow(@Body json: JSONObject): PageResult<Member>

    @POST("/user/other_fans")
    suspend fun fetchFans(@Body json: JSONObject): PageResult<Member>

    @POST("/user/other_posts")
    suspend fun fetchOtherPost(@Body json: JSONObject): PageResult<Post>

    @POST("/user/other_reviews")
    suspend fun fetchOtherReview(@Body json: JSONObject): PageResult<MemberReview>

    @POST("/user/other_likes")
    suspend fun fetchOtherLiked(@Body json: JSONObject): PageResult<Post>

    /**
     * fetchMember, getPersonalInfo and fetchOtherMember call three different profile endpoints.
     * Only fetchOtherMember returns OtherMemberProfile; the other two return MemberResult.
     */
    @POST("/user/other_profile")
    suspend fun fetchMember(@Body json: JSONObject): MemberResult

    @POST("/user/personal_info")
    suspend fun getPersonalInfo(@Body json: JSONObject): MemberResult

    @POST("/user/get_other_profile")
    suspend fun fetchOtherMember(@Body json: JSONObject): OtherMemberProfile

    /**
     * Returns the raw JSONObject, leaving the caller to read the result fields.
     */
    @POST("/user/disgust")
    suspend fun reportUser(@Body params: JSONObject): JSONObject

    // 获取用户的所有屏蔽用户信息
    @POST("/user/getblock")
    suspend fun getBlockUsers(@Body params: JSONObject): BlockList
    // 用户屏蔽某人
    @POST("/user/block")
    suspend fun blockUser(@Body params: JSONObject): Unit

    // 取消屏蔽
    @POST("/user/unblock")
    suspend fun unblockUser(@Body params: JSONObject): Unit


    // 取消些对某人的关注
    @POST("/attention/cancel")
    suspend fun cancelAtt(@Body json: JSONObject): Unit

    // 增加对某人的关注
    @POST("/attention/add")
    suspend fun att(@Body json: JSONObject): AttResult

    /**
     * Returns the generic Response type rather than a member result.
     */
    @POST("/account/delete_account")
    suspend fun deleteAccount(@Body json: JSONObject): Response

    // 关注区 获取关注的帖子列表
    @POST("/attention/follow_list")
    suspend fun getFollowedPostList(@Body json: JSONObject): Any


    /**
     * setName and setSign post to member paths and return Member. They are separate from the
     * account update_name and update_sign calls above, which return MemberResult.
     */
    @POST("/member/set_name")
    suspend fun setName(@Body json: JSONObject): Member

    @POST("/member/set_sign")
    suspend fun setSign(@Body json: JSONObject): Member
}
