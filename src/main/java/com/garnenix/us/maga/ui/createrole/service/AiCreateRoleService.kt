/*
 * Declares the Retrofit POST endpoints for saving, updating, fetching and deleting a private role
 * profile and for checking create permission, each taking a JSONObject body.
 */
package com.garnenix.us.maga.ui.createrole.service

import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.ApiResponse

interface AiCreateRoleService {
    @POST("/character/save_private_role_profile")
    suspend fun createAiRole(@Body json: JSONObject): ApiResponse?

    @POST("/character/update_private_role_profile")
    suspend fun modifyAiRole(@Body json: JSONObject): ApiResponse?

    @POST("/character/get_private_role_profile")
    suspend fun getRoleCreateInfo(@Body json: JSONObject): AiCreateRoleData

    /**
     * Returns a nullable ApiResponse, which the repository reads as success when non-null.
     */
    @POST("/character/delete_private_role_profile")
    suspend fun deleteRoleCreateInfo(@Body json: JSONObject): ApiResponse?

    @POST("/character/get_create_private_role_permission")
    suspend fun hasCreatePermission(@Body json: JSONObject): ApiResponse?
}
