/*
 * Retrofit suspend endpoints for role search and search-page initialization. Both send a POST with
 * a JSON body and return AiSearchRoleListInfo.
 */
package com.garnenix.us.maga.ui.searchnew.service

import com.garnenix.us.maga.api.entity.AiSearchRoleListInfo
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

interface RoleSearchService {
    @POST("/character/search")
    suspend fun getSearchRet(@Body jsonObject: JSONObject): AiSearchRoleListInfo

    // 获取搜索页初始化信息
    @POST("/character/get_search_initialization_info")
    suspend fun getSearchInitInfo(@Body jsonObject: JSONObject): AiSearchRoleListInfo

}
