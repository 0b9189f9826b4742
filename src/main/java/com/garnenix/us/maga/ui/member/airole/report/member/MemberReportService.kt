/*
 * Declares the two POST endpoints the repository calls, each taking a JSON object body and
 * returning a nullable result.
 */
package com.garnenix.us.maga.ui.member.airole.report.member

import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgReportRet
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.Response

interface MemberReportService {

    /**
     * The repository sends an empty JSON object here.
     */
    @POST("/user/get_user_report_reason_list")
    suspend fun getMemberReportReasonList(@Body json: JSONObject): MsgReportRet?

    /**
     * 举报会员
     */
    @POST("/user/report_user")
    suspend fun reportMember(@Body json: JSONObject): Response?
}
