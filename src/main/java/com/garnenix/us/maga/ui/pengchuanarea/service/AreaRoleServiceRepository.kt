/*
 * Builds the request body from the area id and cursor, then sends it through the lazily created
 * AreaRoleService inside apiCall.
 */
package com.garnenix.us.maga.ui.pengchuanarea.service

import cn.melbezo.frodo.api.repository.BaseRepository

import com.garnenix.us.maga.api.entity.AiAreaRoleListInfo

import org.json.JSONObject

/**
 * @description: 仓库层，用于Service初始化和请求
 */
class AreaRoleServiceRepository : BaseRepository() {
    /**
     * Created on the first request, not when the repository is built.
     */
    private val service by lazy { createService(AreaRoleService::class.java) }

    suspend fun getAiAreaRoleListInfo(
        areaId: Long,
        cursor: String,
    ): AiAreaRoleListInfo {
        val json = JSONObject()
        json.put("area_id", areaId)
        json.put("cursor", cursor)
        return apiCall {
            service.getAreaRoleInfo(json)
        }
    }
}
