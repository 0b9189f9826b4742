package com.garnenix.us.maga.ui.pengchuanarea.service

import com.garnenix.us.maga.api.entity.AiAreaRoleListInfo

import org.json.JSONObject

import unnamed.r14
import unnamed.yx

/**
 * The request body is the JSONObject built by the repository.
 */
interface AreaRoleService {

    @r14("/character/get_character_by_area_info")
    suspend fun getAreaRoleInfo(
        @yx json: JSONObject
    ): AiAreaRoleListInfo
}
