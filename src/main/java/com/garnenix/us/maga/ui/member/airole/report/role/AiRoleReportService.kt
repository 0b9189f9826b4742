/*
 * Declares the Retrofit POST endpoints that take JSON bodies: one returns the report reason list,
 * the other submits a character report.
 */
package com.garnenix.us.maga.ui.member.airole.report.role

import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgReportRet
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.Response

interface AiRoleReportService {

    @POST("/character/get_char_report_reason_list")
    suspend fun getCharReportReasonList(@Body json: JSONObject): MsgReportRet

    @POST("/character/report_char")
    suspend fun reportChar(@Body json: JSONObject): Response?
}
