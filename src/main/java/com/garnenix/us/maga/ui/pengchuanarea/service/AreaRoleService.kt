/*
 * Declares the Retrofit POST call that sends a JSON body and returns an area's role list info.
 */
package com.garnenix.us.maga.ui.pengchuanarea.service

import com.garnenix.us.maga.api.entity.AiAreaRoleListInfo

import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST


interface AreaRoleService {

    @POST("/character/get_character_by_area_info")
    suspend fun getAreaRoleInfo(
        @Body json: JSONObject
    ): AiAreaRoleListInfo
}
