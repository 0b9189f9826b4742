/*
 * Sends report requests through a service that is created only when first used, passing
 * safeApiCallV2 the call and a fallback lambda that yields null.
 */
package com.garnenix.us.maga.analytic.reporternew.service

import cn.melbezo.frodo.api.repository.BaseRepository
import org.json.JSONObject
import unnamed.ApiResponse

class RealTimeReporterRepository : BaseRepository() {

    private val service: RealTimeReporterService by lazy {
        createService(RealTimeReporterService::class.java)
    }

    suspend fun reportAction(json: JSONObject): ApiResponse? = safeApiCallV2(
        {
            service.reportAction(json)
        },
        { null }
    )
}
