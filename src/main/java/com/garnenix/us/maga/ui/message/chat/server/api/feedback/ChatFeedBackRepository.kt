/*
 * Builds JSON request bodies for chat message feedback (collecting, liking or disliking, listing
 * feedback and report reasons, and submitting either kind of reason) and sends them through one
 * lazily created service. Every call goes through safeApiCallV2, whose second lambda gives the
 * value returned when the request throws: -1 for the integer results, null for the reason lists
 * and false for the submissions. Requests that name a message share the keys char_mid, session_id
 * and msgid. Only doCollectChatMsg and the two submission methods also pass the error to
 * showError.
 */
package com.garnenix.us.maga.ui.message.chat.server.api.feedback

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgFeedBackRet
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgReportRet
import org.json.JSONArray
import org.json.JSONObject
import unnamed.TypeFlags

class ChatFeedBackRepository : BaseRepository() {
    /**
     * The service is made by createService on first access only, and getService hands back that
     * same instance on every later call.
     */
    private val serviceLazy by lazy { createService(ChatFeedBackService::class.java) }

    private fun getService() = serviceLazy

     suspend fun doCollectChatMsg(
        mid: Long, sessionId: Long, msgId: Long, index: Int, subMsgId: Long, collectType: Int
    ): Int {
        return safeApiCallV2({
            val jsonObject = JSONObject()
            jsonObject.put("char_mid", mid)
            jsonObject.put("session_id", sessionId)
            jsonObject.put("msgid", msgId)
            jsonObject.put("favorite_type", collectType)

            // A negative index means no sub-message, so subMsgId is then not sent at all. For
            // example, index 2 with subMsgId 55 adds repeat_history_info {"index":2,"msgid":55};
            // the other methods build this object the same way.
            if (index >= 0) {
                val subJsonObject = JSONObject()
                subJsonObject.put("index", index)
                subJsonObject.put("msgid", subMsgId)
                jsonObject.put("repeat_history_info", subJsonObject)
            }

            // A null response also yields -1, the same value the error handler returns, so callers
            // cannot tell the two cases apart.
            return@safeApiCallV2 getService().doCollectChatMsg(jsonObject)?.isCollected ?: -1
        }, { t ->
            showError(this, t)
            t.printStackTrace()
            -1
        })
    }

    suspend fun doLikeOrDisLikeV2(
        mid: Long,
        sessionId: Long,
        sessionType: Int,
        msgId: Long,
        index: Int,
        subMsgId: Long,
        likeStatus: Int
    ): Int {
        return safeApiCallV2({
            val jsonObject = JSONObject()
            jsonObject.put("char_mid", mid)
            jsonObject.put("session_id", sessionId)
            jsonObject.put("msgid", msgId)
            jsonObject.put("feedback_type", likeStatus)
            // session_type is sent only when TypeFlags.isNonSingleType accepts the value;
            // otherwise the key is left out of the request.
            if (TypeFlags.isNonSingleType(sessionType)) {
                jsonObject.put("session_type", sessionType)
            }

            if (index >= 0) {
                val subJsonObject = JSONObject()
                subJsonObject.put("index", index)
                subJsonObject.put("msgid", subMsgId)
                jsonObject.put("repeat_history_info", subJsonObject)
            }

            // Gives the likeStatus from the response, or -1 when the response is null or the call
            // throws.
            return@safeApiCallV2 getService().doLikeOrDisLike(jsonObject)?.likeStatus ?: -1
        }, { t -> t.printStackTrace() ; -1 })
    }

    /**
     * Sends an empty JSON object as the body and returns the service result as it is, or null if
     * the call throws.
     */
    suspend fun getFeedbackReason(): MsgFeedBackRet? {
        return safeApiCallV2({
            val jsonObject = JSONObject()
            getService().getFeedbackReason(jsonObject)
        }, { t -> t.printStackTrace() ; null })
    }

    /**
     * Works like getFeedbackReason but uses the report endpoint, with the same empty body and null
     * fallback.
     */
    suspend fun getReportReason(): MsgReportRet? {
        return safeApiCallV2({
            val jsonObject = JSONObject()
            getService().getReportReason(jsonObject)
        }, { t -> t.printStackTrace() ; null })
    }

    suspend fun reportFeedBackReason(
        mid: Long,
        sessionId: Long,
        chatType: Int,
        msgId: Long,
        index: Int,
        subMsgId: Long,
        feedbackReasonIds: List<Long>?,
        feedbackCustomReason: String?
    ): Boolean {
        // Any non-null response counts as success whatever it contains; a null response or a
        // thrown error gives false.
        return safeApiCallV2(
            call = {
                val jsonObject = JSONObject()
                jsonObject.put("char_mid", mid)
                jsonObject.put("session_id", sessionId)
                jsonObject.put("msgid", msgId)
                if (TypeFlags.isNonSingleType(chatType)) {
                    jsonObject.put("session_type", chatType)
                }

                if (feedbackReasonIds.isNullOrEmpty().not()) {
                    // This step runs only for a non-null, non-empty list, so an empty list leaves
                    // out feedback_reason_ids instead of sending an empty array.
                    val subJsonArray = JSONArray()
                    feedbackReasonIds?.forEach { id ->
                        subJsonArray.put(id)
                    }
                    jsonObject.put("feedback_reason_ids", subJsonArray)
                }

                if (feedbackCustomReason.isNullOrEmpty().not()) {
                    // A null or empty custom reason leaves out the custom_reason key.
                    jsonObject.put("custom_reason", feedbackCustomReason)
                }

                if (index >= 0) {
                    val subJsonObject = JSONObject()
                    subJsonObject.put("index", index)
                    subJsonObject.put("msgid", subMsgId)
                    jsonObject.put("repeat_history_info", subJsonObject)
                }
                return@safeApiCallV2 getService().reportFeedbackReason(jsonObject) != null
            },
            defaultValue = { t ->
                t.printStackTrace()
                showError(this, t)
                false
            })

    }

    /**
     * Mirrors reportFeedBackReason but never sends session_type and uses the keys
     * report_reason_ids and report_reason.
     */
    suspend fun reportReportReason(
        mid: Long,
        sessionId: Long,
        msgId: Long,
        index: Int,
        subMsgId: Long,
        reportReasonIds: List<Long>?,
        reportCustomReason: String?
    ): Boolean {
        return safeApiCallV2(
            call = {
                val jsonObject = JSONObject()
                jsonObject.put("char_mid", mid)
                jsonObject.put("session_id", sessionId)
                jsonObject.put("msgid", msgId)

                if (reportReasonIds.isNullOrEmpty().not()) {
                    val subJsonArray = JSONArray()
                    reportReasonIds?.forEach { id ->
                        subJsonArray.put(id)
                    }
                    jsonObject.put("report_reason_ids", subJsonArray)
                }

                if (reportCustomReason.isNullOrEmpty().not()) {
                    jsonObject.put("report_reason", reportCustomReason)
                }

                if (index >= 0) {
                    val subJsonObject = JSONObject()
                    subJsonObject.put("index", index)
                    subJsonObject.put("msgid", subMsgId)
                    jsonObject.put("repeat_history_info", subJsonObject)
                }

                return@safeApiCallV2 getService().reportReportReason(jsonObject) != null
            },
            defaultValue = { t ->
                showError(this, t)
                false
            })

    }

}
