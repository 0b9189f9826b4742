/*
 * Retrofit suspend call that POSTs the JSONObject as the body to /stat/real_time_action.
 */
package com.garnenix.us.maga.analytic.reporternew.service

import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.ApiResponse

interface RealTimeReporterService {
    @POST("/stat/real_time_action")
    suspend fun reportAction(@Body json: JSONObject): ApiResponse
}
