/*
 * Declares a Retrofit service whose suspend functions each POST a JSONObject body to one chitchat
 * route and return the reply already converted, or raw. They must be called from a coroutine, and
 * with Retrofit a non-2xx reply arrives as a thrown exception rather than a return value.
 */
package com.garnenix.us.maga.ui.message.chat.server.api.feedback

import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgFeedBackRet
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgReportRet
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ExtLikeContent
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Each call sends one JSONObject to its route. Like/dislike and favorite status both return
 * ExtLikeContent, while the two reason-submitting calls share ResponseBody.
 */
interface ChatFeedBackService {

    @POST("/chitchat/feedback")
    suspend fun doLikeOrDisLike(@Body feedbackParam: JSONObject): ExtLikeContent

    /**
     * Returns the unparsed OkHttp body, so any decoding is left to the caller, and the body should
     * be closed once read.
     */
    @POST("/chitchat/report")
    suspend fun reportReportReason(@Body param: JSONObject): ResponseBody

    @POST("/chitchat/feedback_reason")
    suspend fun reportFeedbackReason(@Body param: JSONObject): ResponseBody

    @POST("/chitchat/get_feedback_reason_list_v2")
    suspend fun getFeedbackReason(@Body param: JSONObject): MsgFeedBackRet

    @POST("/chitchat/get_msg_report_reason_list")
    suspend fun getReportReason(@Body param: JSONObject): MsgReportRet

    @POST("/chitchat/update_msg_favorite_status")
    suspend fun doCollectChatMsg(@Body param: JSONObject): ExtLikeContent
}
