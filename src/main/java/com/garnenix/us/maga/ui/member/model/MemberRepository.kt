/*
 * Wraps the member and user remote services for the member screens, turning each request into a
 * suspend function that builds a JSONObject of parameters and runs it through the base
 * repository's apiCall or safeApiCallV2 helpers. Both services are created lazily on first use.
 * Follow and unfollow requests post events on MessageBus channels once the request returns, so
 * other screens can react. Reads of fans, follows, likes, posts and reviews choose between a "my"
 * endpoint and an "other" endpoint by whether the uid is the current member; likes, posts and
 * reviews also require showMyContent.
 */
package com.garnenix.us.maga.ui.member.model

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.OtherMemberProfile
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.member.MemberService
import com.garnenix.us.maga.api.service.UserService
import com.garnenix.us.maga.showError
import com.solvevio.network.ClientErrorException
import org.json.JSONObject
import unnamed.ApiParams
import unnamed.BlockList
import unnamed.FollowResult
import unnamed.MemberResult
import unnamed.MemberReview
import unnamed.MessageBus
import unnamed.PageResult
import unnamed.UpdateAccountJson

class MemberRepository : BaseRepository() {

    // When set and the requested user is the current member, the "my" endpoints are used
    var showMyContent = false

    /**
     * Built on first access through createServiceInstance. It is public, so callers can reach
     * MemberService endpoints that this class does not wrap.
     */
    val memberService: MemberService by lazy {
        createServiceInstance(MemberService::class.java)
    }

    /**
     * Built lazily like memberService; only setInitInfo uses it.
     */
    private val userService: UserService by lazy {
        createServiceInstance(UserService::class.java)
    }

    private fun <S> createServiceInstance(serviceClass: Class<S>): S {
        return ApiParams.createService(serviceClass)
    }

    suspend fun modifyGenderSignBirthday(json: JSONObject): MemberResult {
        return apiCall { memberService.modifyGenderSignBirthday(json) }
    }

    suspend fun modifyNickname(json: JSONObject): MemberResult {
        return apiCall { memberService.modifyNickname(json) }
    }

    suspend fun modifySign(json: JSONObject): MemberResult {
        return apiCall { memberService.modifySign(json) }
    }

    suspend fun register(json: JSONObject): UpdateAccountJson {
        return apiCall { memberService.register(json) }
    }

    suspend fun setAvatar(json: JSONObject): MemberResult {
        return apiCall { memberService.setAvatar(json) }
    }

    suspend fun setInitInfo(json: JSONObject): MemberResult {
        return apiCall { userService.setInitInfo(json) }
    }

    suspend fun unblockUser(params: JSONObject) {
        apiCall { memberService.unblockUser(params) }
    }

    suspend fun updateCover(json: JSONObject): UpdateAccountJson {
        return apiCall { memberService.updateCover(json) }
    }

    /**
     * Sends {"uid": id}. Both events are posted inside also, so they fire only after att returns
     * without throwing, and before the FollowResult is handed back.
     */
    suspend fun attMember(id: Long): FollowResult {
        return apiCall {
            val params = JSONObject().apply {
                put("uid", id)
            }
            memberService.att(params).also {
                MessageBus.get().channel<Any>("key_member_follow").post(Any())
                MessageBus.get().channel<Any>("key_member_follow_changed").post(Any())
            }
        }

    }

    suspend fun blockUser(params: JSONObject) {
        apiCall { memberService.blockUser(params) }
    }

    /**
     * Mirrors attMember but discards the service result and posts the unfollow event instead of
     * the follow event.
     */
    suspend fun cancelAttMember(id: Long) {
        apiCall {
            val params = JSONObject().apply {
                put("uid", id)
            }

            // The events come after the request, so a cancelAtt that throws posts nothing.
            memberService.cancelAtt(params)
            MessageBus.get().channel<Any>("key_member_unfollow").post(Any())
            MessageBus.get().channel<Any>("key_member_follow_changed").post(Any())
        }
    }

    /**
     * Returns true whenever the service hands back a non-null body. On failure, the default lambda
     * shows a ClientErrorException to the user through showError and returns false; any other
     * failure returns false with no message.
     */
    suspend fun deleteAccount(): Boolean {
        return safeApiCallV2(
            call = {
                memberService.deleteAccount(JSONObject()) != null
            },
            defaultValue = {
                if (it is ClientErrorException) {
                    showError(this, it)
                }
                return@safeApiCallV2 false
            }
        )
    }

    /**
     * cursor and offset are passed through unchanged as the paging position for the next page.
     */
    suspend fun fetchFans(userId: Long, cursor: String, offset: Long): PageResult<Member> {
        return apiCall {
            val params = JSONObject().apply {
                put("uid", userId)
                put("cursor", cursor)
                put("offset", offset)
            }

            // Unlike fetchLiked, fetchPost and fetchReview, this choice ignores showMyContent. The
            // current member's own uid always goes to fetchMyFans.
            if (MagaUsage.instance.isCurrentMember(userId)) {
                memberService.fetchMyFans(params)
            } else {
                memberService.fetchFans(params)
            }
        }
    }

    suspend fun fetchFollow(userId: Long, cursor: String, offset: Long): PageResult<Member> {
        return apiCall {
            val params = JSONObject().apply {
                put("uid", userId)
                put("cursor", cursor)
                put("offset", offset)
            }
            // Same rule as fetchFans: showMyContent plays no part here.
            if (MagaUsage.instance.isCurrentMember(userId)) {
                memberService.fetchMyFollows(params)
            } else {
                memberService.fetchFollow(params)
            }
        }
    }

    suspend fun fetchLiked(userId: Long, cursor: String): PageResult<Post> {
        return apiCall {
            val params = JSONObject().apply {
                put("uid", userId)
                put("next_cb", cursor)
                put("c_types", intArrayOf(1, 121))
            }

            // Both conditions must hold. With the current member's uid and showMyContent false,
            // the request goes to fetchOtherLiked.
            if (MagaUsage.instance.isCurrentMember(userId) && showMyContent) {
                memberService.fetchMyLiked(params)
            } else {
                memberService.fetchOtherLiked(params)
            }
        }
    }

    suspend fun fetchMember(userId: Long): MemberResult {
        return apiCall {
            val params = JSONObject().apply {
                put("uid", userId)
                put("c_types", arrayOf(1, 121))
            }
            // Called before the request so that whatever putPagesToJson adds travels in the same
            // params object.
            AppCommonReport.instance.putPagesToJson(params)
            memberService.fetchMember(params)
        }
    }

    /**
     * Unlike fetchMember, failures do not reach the caller as errors; the supplied default yields
     * null.
     */
    suspend fun fetchOtherMember(mid: Long): OtherMemberProfile? {
        return safeApiCallV2(
            call = {
                memberService.fetchOtherMember(JSONObject().apply { put("uid", mid) })
            },
            defaultValue = { null }
        )
    }

    suspend fun fetchPost(userId: Long, offset: Long, nextCb: String): PageResult<Post> {
        return apiCall {
            val params = JSONObject().apply {
                put("uid", userId)
                // Here "t" carries the offset argument, while fetchReview puts its time argument
                // under the same key.
                put("t", offset)
                put("next_cb", nextCb)
                put("c_types", arrayOf(1, 121))
            }
            if (MagaUsage.instance.isCurrentMember(userId) && showMyContent) {
                memberService.fetchMyPost(params)
            } else {
                memberService.fetchOtherPost(params)
            }
        }
    }

    suspend fun fetchReview(mid: Long, time: Long): PageResult<MemberReview> {
        return apiCall {
            val params = JSONObject().apply {
                put("uid", mid)
                put("t", time)
                // Every review request asks for the "new" tag.
                put("tag", "new")
            }
            if (MagaUsage.instance.isCurrentMember(mid) && showMyContent) {
                memberService.fetchMyReview(params)
            } else {
                memberService.fetchOtherReview(params)
            }
        }
    }

    /**
     * The caller builds the whole parameter object; it is forwarded as given.
     */
    suspend fun getBlockUsers(params: JSONObject): BlockList {
        return apiCall {
            memberService.getBlockUsers(params)
        }
    }

    /**
     * Takes no parameters and returns the raw JSON body, which may be null.
     */
    suspend fun getDefaultAvatarIcon(): JSONObject? {
        return apiCall { memberService.getDefaultIcon() }
    }
}
