/*
 * Retrofit suspend endpoints for reviews: like, dislike and their cancels, top-level and
 * sub-review lists, create, reply, update, delete and disgust. Most paths have no leading slash.
 * Retrofit resolves those relative to the base URL's path, while paths that start with a slash
 * replace that path with the host root.
 */
package com.garnenix.us.maga.api.service

import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.LikeState
import unnamed.PageResult
import unnamed.Response

interface ReviewService {
    @POST("review/like")
    suspend fun fetchReviewLike(@Body json: JSONObject): LikeState

    @POST("review/dislike")
    suspend fun fetchReviewDislike(@Body json: JSONObject): LikeState

    @POST("review/cancel_dislike")
    suspend fun fetchReviewCancelDislike(@Body json: JSONObject): Response

    @POST("review/cancel_like")
    suspend fun fetchReviewCancelLike(@Body json: JSONObject): Response

    @POST("review/reviews")
    suspend fun fetchReviewList(@Body json: JSONObject): PageResult<Review>

    /**
     * The leading slash resolves from the host root, so this reaches the same endpoint as
     * fetchReviewList only when the base URL has no path. Items stay raw JSONObject.
     */
    @POST("/review/reviews")
    suspend fun fetchReviewListV2(@Body json: JSONObject): PageResult<JSONObject>

    /**
     * Declared as Any, so callers must inspect the result themselves.
     */
    @POST("review/list_sub")
    suspend fun fetchReviewDetail(@Body json: JSONObject): Any

    /**
     * fetchSubreviewListv2 uses the same path and result type.
     */
    @POST("review/sub_reviews_by_nextcb")
    suspend fun fetchSubreviewList(@Body json: JSONObject): PageResult<Review>

    @POST("review/sub_reviews")
    suspend fun fetchSubreviewListv3(@Body json: JSONObject): PageResult<Review>

    @POST("review/sub_reviews_by_nextcb")
    suspend fun fetchSubreviewListv2(@Body json: JSONObject): PageResult<Review>

    @POST("review/post_review")
    suspend fun postReview(@Body json: JSONObject): ReviewCreateResult

    /**
     * Rooted at the host, unlike the relative paths around it.
     */
    @POST("/review/del_review")
    suspend fun reviewDelete(@Body json: JSONObject): Unit

    @POST("review/rec_godrev")
    suspend fun sendGodComment(@Body json: JSONObject): Response

    @POST("review/create")
    suspend fun fetchReviewCreate(@Body json: JSONObject): ReviewCreateResult

    @POST("review/reply_review")
    suspend fun replyReview(@Body json: JSONObject): ReviewCreateResult

    @POST("review/update")
    suspend fun modifyReview(@Body json: JSONObject): Response

    @POST("review/disgust")
    suspend fun disgustReview(@Body params: JSONObject): Unit
}
