/*
 * Builds the ranking request with a fixed area id and runs the suspend call inside the base
 * repository's apiCall.
 */
package com.garnenix.us.maga.ui.rank.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.entity.AiAreaRoleListInfo
import org.json.JSONObject

class RankRoleServiceRepository :
    BaseRepository() {

    /**
     * The service is created on first use.
     */
    private val service by lazy { createService(RankRoleService::class.java) }

    suspend fun getRankRoleInfo(): AiAreaRoleListInfo {
        val json = JSONObject()
        json.put("area_id", 1277122809)
        return apiCall {
            service.getRankRoleInfo(json)
        }
    }

}
