package com.garnenix.us.maga.ui.member.airole.report.role

import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgReportRet
import org.json.JSONObject
import unnamed.Response
import unnamed.r14
import unnamed.yx

interface AiRoleReportService {

    @r14("/character/get_char_report_reason_list")
    suspend fun getCharReportReasonList(@yx json: JSONObject): MsgReportRet

    /**
     * reportCharacter treats a null response as a failed report.
     */
    @r14("/character/report_char")
    suspend fun reportChar(@yx json: JSONObject): Response?
}
