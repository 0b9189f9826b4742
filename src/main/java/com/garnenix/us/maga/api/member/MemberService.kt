package com.garnenix.us.maga.api.member

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.OtherMemberProfile
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.member.entity.PostListByPids

import org.json.JSONObject

import unnamed.AttResult
import unnamed.HotImgData
import unnamed.BlockList
import unnamed.MemberResult
import unnamed.MemberReview
import unnamed.PageResult
import unnamed.Response
import unnamed.UpdateAccountJson
import unnamed.r14
import unnamed.yx

/**
 * Every call suspends, so it must run inside a coroutine. Paths are server routes, and renaming a
 * method does not change its route.
 */
interface MemberService {

    /**
     * Despite its name, register posts to /member/update. It returns UpdateAccountJson like
     * updateCover, not MemberResult like the /account calls.
     */
    @r14("/member/update")
    suspend fun register(@yx json: JSONObject): UpdateAccountJson

    @r14("/account/update_name")
    suspend fun modifyNickname(@yx json: JSONObject): MemberResult

    @r14("/account/update_sign")
    suspend fun modifySign(@yx json: JSONObject): MemberResult

    @r14("/account/update")
    suspend fun modifyGenderSignBirthday(@yx json: JSONObject): MemberResult

    @r14("/account/set_avatar")
    suspend fun setAvatar(@yx json: JSONObject): MemberResult

    /**
     * The result is untyped, so callers have to inspect or cast it themselves.
     */
    @r14("/account/enable_editname")
    suspend fun checkCanModifyNickName(@yx json: JSONObject): Any

    @r14("/member/update_cover")
    suspend fun updateCover(@yx json: JSONObject): UpdateAccountJson

    // 获取推荐图片
    @r14(value = "/user/get_rec_imgs")
    suspend fun getRecImg(@yx json: JSONObject): HotImgData

    /**
     * This call takes no request object and returns the raw JSONObject.
     */
    @r14(value = "/member/avatar_list")
    suspend fun getDefaultIcon(): JSONObject

    /**
     * The my_ routes cover the current user. The other_ routes below mirror them for another user
     * and return the same page types.
     */
    @r14("/user/my_posts")
    suspend fun fetchMyPost(@yx json: JSONObject): PageResult<Post>


    @r14("/user/my_atts")
    suspend fun fetchMyFollows(@yx json: JSONObject): PageResult<Member>


    @r14("/user/my_fans")
    suspend fun fetchMyFans(@yx json: JSONObject): PageResult<Member>


    @r14("/user/my_likes")
    suspend fun fetchMyLiked(@yx json: JSONObject): PageResult<Post>

    @r14("/user/my_reviews")
    suspend fun fetchMyReview(@yx json: JSONObject): PageResult<MemberReview>


    /**
     * This call uses a /post route and returns PostListByPids rather than a PageResult.
     */
    @r14("/post/get_posts_by_pids")
    suspend fun fetchHistoryPost(@yx json: JSONObject): PostListByPids


    @r14("/user/other_atts")
    suspend fun fetchFollow(@yx json: JSONObject): PageResult<Member>

    @r14("/user/other_fans")
    suspend fun fetchFans(@yx json: JSONObject): PageResult<Member>

    @r14("/user/other_posts")
    suspend fun fetchOtherPost(@yx json: JSONObject): PageResult<Post>

    @r14("/user/other_reviews")
    suspend fun fetchOtherReview(@yx json: JSONObject): PageResult<MemberReview>

    @r14("/user/other_likes")
    suspend fun fetchOtherLiked(@yx json: JSONObject): PageResult<Post>

    @r14("/user/other_profile")
    suspend fun fetchMember(@yx json: JSONObject): MemberResult

    @r14("/user/personal_info")
    suspend fun getPersonalInfo(@yx json: JSONObject): MemberResult

    @r14("/user/get_other_profile")
    suspend fun fetchOtherMember(@yx json: JSONObject): OtherMemberProfile

    @r14("/user/disgust")
    suspend fun reportUser(@yx params: JSONObject): JSONObject

    // 获取用户的所有屏蔽用户信息
    @r14("/user/getblock")
    suspend fun getBlockUsers(@yx params: JSONObject): BlockList
    // 用户屏蔽某人
    @r14("/user/block")
    suspend fun blockUser(@yx params: JSONObject): Unit

    // 取消屏蔽
    @r14("/user/unblock")
    suspend fun unblockUser(@yx params: JSONObject): Unit


    // 取消些对某人的关注
    @r14("/attention/cancel")
    suspend fun cancelAtt(@yx json: JSONObject): Unit

    // 增加对某人的关注
    @r14("/attention/add")
    suspend fun att(@yx json: JSONObject): AttResult

    @r14("/account/delete_account")
    suspend fun deleteAccount(@yx json: JSONObject): Response

    // 关注区 获取关注的帖子列表
    @r14("/attention/follow_list")
    suspend fun getFollowedPostList(@yx json: JSONObject): Any


    /**
     * The /member setters return Member, while the /account updaters above return MemberResult, so
     * the two are not interchangeable.
     */
    @r14("/member/set_name")
    suspend fun setName(@yx json: JSONObject): Member

    @r14("/member/set_sign")
    suspend fun setSign(@yx json: JSONObject): Member
}
