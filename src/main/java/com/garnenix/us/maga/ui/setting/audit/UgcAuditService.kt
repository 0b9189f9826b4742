package com.garnenix.us.maga.ui.setting.audit

import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.SettingResult

/** The UGC audit screen's calls: the posts waiting for audit, the audit results, a post's topic change. */
interface UgcAuditService {
    @POST("/post/audit_list")
    suspend fun auditList(@Body json: JSONObject): AuditResultList

    /** Body {"list":[{"pid":…,"status":…}]}. */
    @POST("/post/audit_submit")
    suspend fun submitAudit(@Body json: JSONObject): SettingResult

    @POST("/post/audit_modify_topic")
    suspend fun modifyTopic(@Body json: JSONObject): SettingResult
}
