package com.garnenix.us.maga.api.service

import org.json.JSONObject

import unnamed.Body
import unnamed.Endpoint

/**
 * Both calls return Unit, so only success or failure reaches the caller.
 */
interface ReportService {
    @Endpoint("/user/disgust")
    suspend fun disgustPost(@Body json: JSONObject): Unit

    /**
     * 客户端上报内容的统一接口
     */
    @Endpoint("/communitygovern/report/control/report/create_report")
    suspend fun commonReport(@Body json: JSONObject): Unit
}
