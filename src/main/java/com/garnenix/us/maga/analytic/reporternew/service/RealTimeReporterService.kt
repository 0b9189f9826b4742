package com.garnenix.us.maga.analytic.reporternew.service

import org.json.JSONObject
import unnamed.ApiResponse
import unnamed.r14
import unnamed.yx

/**
 * Both single and merged reports use this one endpoint.
 */
interface RealTimeReporterService {
    @r14("/stat/real_time_action")
    suspend fun reportAction(@yx json: JSONObject): ApiResponse
}
