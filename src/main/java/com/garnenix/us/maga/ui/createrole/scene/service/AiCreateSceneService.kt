/*
 * Retrofit declaration of the private-story profile endpoints: update, save, fetch, delete and a
 * permission check. Each call posts a JSONObject body and must run from a coroutine because every
 * method is suspend.
 */
package com.garnenix.us.maga.ui.createrole.scene.service

import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.Response

interface AiCreateSceneService {
    @POST("/character/update_private_story_profile")
    suspend fun modifyAiRole(@Body params: JSONObject): Response

    @POST("/character/save_private_story_profile")
    suspend fun createAiScene(@Body params: JSONObject): Response

    /**
     * Unlike the other calls, this one decodes the body directly as AiCreateRoleData instead of
     * the Response wrapper.
     */
    @POST("/character/get_private_story_profile")
    suspend fun getSceneCreateInfo(@Body params: JSONObject): AiCreateRoleData

    @POST("/character/delete_private_story_profile")
    suspend fun deleteScene(@Body params: JSONObject): Response

    @POST("/character/get_create_private_story_permission")
    suspend fun hasCreatePermission(@Body params: JSONObject):Response
}
