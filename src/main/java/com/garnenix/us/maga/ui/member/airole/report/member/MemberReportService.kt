package com.garnenix.us.maga.ui.member.airole.report.member

import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgReportRet
import org.json.JSONObject
import unnamed.ApiPath
import unnamed.JsonBody
import unnamed.Response

interface MemberReportService {

    /**
     * The repository sends an empty JSON object; a null result leaves the cached list unchanged.
     */
    @ApiPath("/user/get_user_report_reason_list")
    suspend fun getMemberReportReasonList(@JsonBody json: JSONObject): MsgReportRet?

    /**
     * 举报会员
     */
    @ApiPath("/user/report_user")
    suspend fun reportMember(@JsonBody json: JSONObject): Response?
}
