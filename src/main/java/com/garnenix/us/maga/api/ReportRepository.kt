/*
 * Sends user reports of reviews, posts, topics and accounts to the server. Each report* helper
 * fixes the object type and source page, then hands off to commonReport. commonReport builds one
 * JSON body, adds a constant biz_id and source, and posts it through the lazily created
 * ReportService inside apiCall.
 */
package com.garnenix.us.maga.api

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.api.service.ReportService
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportType
import org.json.JSONObject
import unnamed.ApiParams

class ReportRepository : BaseRepository() {
    val service: ReportService by lazy { createService(ReportService::class.java) }

    override fun <S> createService(serviceClass: Class<S>): S = ApiParams.createService(serviceClass)

    suspend fun commonReport(
        objId: Long,
        parentObjId: Long,
        objType: String,
        objMid: Long,
        reasonId: Int,
        reasonInput: String?,
        from: String,
        proof: JSONObject? = null
    ) {
        apiCall {
            JSONObject().run {
                put("obj_id", objId)
                put("p_obj_id", parentObjId)
                put("obj_type", objType)
                put("omid", objMid)
                // The reason code is sent as a string even though callers pass an Int, so 3
                // becomes "3".
                put("reason_code", reasonId.toString())
                // The desc key is left out for both null and empty text, rather than being sent as
                // an empty value.
                if (reasonInput?.isNotEmpty() == true) {
                    put("desc", reasonInput)
                }
                put("ref_page", from)
                // Only account reports pass proof, so other calls send no proof key.
                if (proof != null) {
                    put("proof", proof)
                }
                put("biz_id", "meldaren")
                put("source", "client")
                service.commonReport(this)
            }
        }
    }

    suspend fun reportReview(review: Review, reasonId: Int, reasonInput: String?) {
        commonReport(review.id, review.pid, "review", review.memberId, reasonId, reasonInput, "postdetail")
    }

    suspend fun reportPost(post: Post, reasonId: Int, reasonInput: String?, from: String) {
        commonReport(post.postId, post.topicId, "post", post.postMid, reasonId, reasonInput, from)
    }

    suspend fun reportTopic(topicId: Long, reasonId: Int, reasonInput: String?) {
        // Topics have no parent object or owner here, so 0 fills both p_obj_id and omid.
        commonReport(topicId, 0, "topic", 0, reasonId, reasonInput, "topicdetail")
    }

    suspend fun reportAccount(mId: Long, type: ReportType, reasonId: Int, reasonInput: String?) {
        // Builds proof shaped as {"account":{"type":"chat"}}, where Chat, Post and Review each map
        // to a lowercase name. Any other ReportType leaves the inner object empty, giving
        // {"account":{}}.
        val proof = try {
            val accountJson = JSONObject()
            val typeStr = when (type) {
                ReportType.Chat -> "chat"
                ReportType.Post -> "post"
                ReportType.Review -> "review"
                else -> null
            }
            if (!typeStr.isNullOrEmpty()) {
                accountJson.put("type", typeStr)
            }

            JSONObject().apply {
                put("account", accountJson)
            }
        } catch (e: Exception) {
            null
        }

        // The reported member id serves as both the object id and the object owner.
        commonReport(mId, 0, "account", mId, reasonId, reasonInput, "otherprofile", proof)
    }
}
