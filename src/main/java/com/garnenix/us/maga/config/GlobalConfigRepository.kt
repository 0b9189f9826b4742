/*
 * Requests the H5 common config with an empty JSON body through a lazily created Retrofit service;
 * the fallback block gives null.
 */
package com.garnenix.us.maga.config

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.entity.QQNumberConfig
import org.json.JSONObject

class GlobalConfigRepository : BaseRepository() {
    private val serviceLazy = lazy { createService(GlobalConfigService::class.java) }
    private val service: GlobalConfigService get() = serviceLazy.value

    suspend fun getQQConfig(): QQNumberConfig? {
        val json = JSONObject()
        return safeApiCallV2({
            service.getQQConfig(json)
        }, {
            return@safeApiCallV2 null
        })
    }
}
