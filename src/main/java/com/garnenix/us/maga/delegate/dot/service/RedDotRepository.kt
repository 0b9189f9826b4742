/*
 * Calls the reminder endpoint with an empty JSON body through the base class's safeApiCallV2,
 * turning failures into a null result.
 */
package com.garnenix.us.maga.delegate.dot.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.showError
import com.solvevio.network.ClientErrorException
import org.json.JSONObject

class RedDotRepository : BaseRepository() {
    private val service by lazy { createService(RedDotService::class.java) }

    suspend fun getRedDotData(): RedDotData? {
        return safeApiCallV2(call = {
            service.getRedDotData(JSONObject())
        }, defaultValue = { e ->
            if (e is ClientErrorException) {
                // Only client errors are shown to the user; any exception reaching this lambda
                // still yields null.
                showError(e)
            }
            null
        })
    }
}
