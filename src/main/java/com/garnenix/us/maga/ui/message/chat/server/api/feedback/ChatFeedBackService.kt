package com.garnenix.us.maga.ui.message.chat.server.api.feedback

import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgFeedBackRet
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgReportRet
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ExtLikeContent
import org.json.JSONObject
import unnamed.ApiRoute
import unnamed.tb1
import unnamed.yx

/**
 * Each call sends one JSONObject to its route. Like/dislike and favorite status both return
 * ExtLikeContent, while the two reason-submitting calls share tb1.
 */
interface ChatFeedBackService {

    @ApiRoute("/chitchat/feedback")
    suspend fun doLikeOrDisLike(@yx feedbackParam: JSONObject): ExtLikeContent

    @ApiRoute("/chitchat/report")
    suspend fun reportReportReason(@yx param: JSONObject): tb1

    @ApiRoute("/chitchat/feedback_reason")
    suspend fun reportFeedbackReason(@yx param: JSONObject): tb1

    @ApiRoute("/chitchat/get_feedback_reason_list_v2")
    suspend fun getFeedbackReason(@yx param: JSONObject): MsgFeedBackRet

    @ApiRoute("/chitchat/get_msg_report_reason_list")
    suspend fun getReportReason(@yx param: JSONObject): MsgReportRet

    /**
     * Returns the same ExtLikeContent type as doLikeOrDisLike.
     */
    @ApiRoute("/chitchat/update_msg_favorite_status")
    suspend fun doCollectChatMsg(@yx param: JSONObject): ExtLikeContent
}
