/*
 * Declares the Retrofit POST endpoints that AgiHomeRepository calls. Every method is suspend and
 * sends a JSONObject as the request body.
 */
package com.garnenix.us.maga.ui.tabs.newhome.service

import com.garnenix.us.maga.api.entity.AiDiscoverMapRet
import com.garnenix.us.maga.api.entity.DiscoverPageConfig
import com.garnenix.us.maga.ui.tabs.newhome.entity.AgiHomeRecommend
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

interface AgiHomeService {
    @POST("/character/get_discover_list")
    suspend fun getAgiHomeFeedList(@Body body: JSONObject): AgiHomeRecommend

    /**
     * This is the v3 variant of the discover list path, parsed into AiDiscoverMapRet rather than
     * AgiHomeRecommend.
     */
    @POST("/character/get_discover_list_v3")
    suspend fun getAgiDiscoverRoleMapList(@Body body: JSONObject): AiDiscoverMapRet

    /**
     * The return type is nullable, so callers must handle a missing config.
     */
    @POST("/character/get_discover_config")
    suspend fun getDiscoverConfig(@Body body: JSONObject): DiscoverPageConfig?

    @POST("/character/set_discover_guidance_step")
    suspend fun setDiscoverGuide(@Body body : JSONObject) : ResponseBody

    /**
     * Like the guidance-step endpoint, this returns a raw ResponseBody, which the repository
     * ignores.
     */
    @POST("/character/set_map_guidance_read")
    suspend fun setDiscoverMapEntryGuideShown(@Body body : JSONObject) : ResponseBody
}
