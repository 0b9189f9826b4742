/*
 * Retrofit suspend endpoints for the user disgust action and the shared content report; both
 * discard the response body.
 */
package com.garnenix.us.maga.api.service

import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST


interface ReportService {
    @POST("/user/disgust")
    suspend fun disgustPost(@Body json: JSONObject): Unit

    /**
     * 客户端上报内容的统一接口
     */
    @POST("/communitygovern/report/control/report/create_report")
    suspend fun commonReport(@Body json: JSONObject): Unit
}
