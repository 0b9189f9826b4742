/*
 * Wraps the computed-config endpoints in a lazily created Retrofit service, sends an empty JSON
 * body and turns the fallback path into null or false for callers.
 */
package com.garnenix.us.maga.config

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.entity.ComputedConfigRet
import org.json.JSONObject

class GlobalCaculateConfigRepository : BaseRepository() {
    private val serviceLazy = lazy { createService(GlobalCaculateConfigService::class.java) }
    private val service: GlobalCaculateConfigService get() = serviceLazy.value

    suspend fun getComputedConfig(): ComputedConfigRet? {
        return safeApiCallV2({
            service.getComputedConfig(JSONObject())
        },{
            return@safeApiCallV2 null
        })
    }

    suspend fun setGroupChatGuidanceRead(): Boolean {
        return safeApiCallV2({
            // This is true once the call returns a response; the fallback block gives false.
            service.setGroupChatGuidanceRead(JSONObject()) != null
        },{
            return@safeApiCallV2 false
        })
    }
}
