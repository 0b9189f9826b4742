/*
 * Builds the JSON request bodies for the two circle-list endpoints and passes each call through
 * the base repository's apiCall wrapper, which returns a nullable result.
 */
package com.garnenix.us.maga.ui.circle.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.entity.AiCircleListRet
import org.json.JSONObject

class AiCircleServiceRepository : BaseRepository() {
    /**
     * createService from the base repository builds this service on first use, and both methods
     * then reuse the same instance.
     */
    private val service by lazy {
        createService(AiCircleService::class.java)
    }

    suspend fun getCircleByRoleInfo(roleId: Long, circleId: Long, cursor:String): AiCircleListRet? {
        val json = JSONObject()
        json.put("character_id", roleId)
        json.put("cursor", cursor)
        // circle_id is sent only when it is positive, so zero or a negative value leaves the key
        // out of the body.
        if (circleId > 0L){
            json.put("circle_id", circleId)
        }
        return apiCall {
            return@apiCall service.getCircleByRoleInfo(json)
        }
    }

    suspend fun getCircleByAreaInfo(areaId: Long, circleId: Long, cursor:String): AiCircleListRet? {
        val json = JSONObject()
        json.put("area_id", areaId)
        json.put("cursor", cursor)
        if (circleId > 0L){
            json.put("circle_id", circleId)
        }
        return apiCall {
            return@apiCall service.getCircleByAreaInfo(json)
        }
    }
}
