/*
 * Retrofit suspend endpoints for post actions: create, like, dislike and their cancels, vote,
 * report, disgust, delete, share and detail. Each POSTs a JSON body. Calls that return Unit
 * discard the response body, so success means only that no exception was thrown.
 */
package com.garnenix.us.maga.api.service

import com.garnenix.us.maga.api.entity.PostDetail
import com.garnenix.us.maga.api.entity.VoteResultJson

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.LikeState
import unnamed.PostCreateResult
import unnamed.PostDetailV2
import unnamed.Response

interface PostService {
    @POST("/post/create")
    suspend fun postCreate(@Body json: JSONObject): PostCreateResult

    @POST("/post/like")
    suspend fun postLike(@Body json: JSONObject): LikeState

    @POST("/post/notlike")
    suspend fun postNotLike(@Body json: JSONObject): Unit

    @POST("/post/vote")
    suspend fun postVote(@Body json: JSONObject): VoteResultJson

    @POST("/post/dislike")
    suspend fun postDislike(@Body json: JSONObject): LikeState

    @POST("/post/cancel_like")
    suspend fun postCancelLike(@Body json: JSONObject): Response

    @POST("/post/cancel_dislike")
    suspend fun postCancelDislike(@Body json: JSONObject): Response

    @POST("/report/post")
    suspend fun postReport(@Body json: JSONObject): Unit

    @POST("/post/disgust")
    suspend fun postDisgust(@Body json: JSONObject): Unit

    @POST("/post/delete")
    suspend fun postDelete(@Body json: JSONObject): Unit

    /**
     * Shares its path with fetchPostDetailV2; here the same reply is parsed into PostDetail.
     */
    @POST("/post/detail")
    suspend fun fetchPostDetail(@Body json: JSONObject): PostDetail
    /**
     * Same path as ShareService.shareReport.
     */
    @POST("/share/appreport")
    suspend fun postShare(@Body json: JSONObject): Unit

    /**
     * Declared as Any, so callers must inspect the result themselves.
     */
    @POST("/post/get_god_watermark_url")
    suspend fun getWaterMarkURL(@Body json: JSONObject): Any

    /**
     * Same path as fetchPostDetail, but the reply is parsed into PostDetailV2.
     */
    @POST("/post/detail")
    suspend fun fetchPostDetailV2(@Body json: JSONObject): PostDetailV2
}
