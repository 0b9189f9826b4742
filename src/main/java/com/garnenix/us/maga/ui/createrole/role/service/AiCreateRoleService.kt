/*
 * Declares the Retrofit endpoints for private role profiles, each a suspend POST that takes a
 * JSONObject body. Four of them return a nullable Response, which the repository only checks for
 * null.
 */
package com.garnenix.us.maga.ui.createrole.role.service

import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.Response

interface AiCreateRoleService {

    @POST("/character/save_private_role_profile")
    suspend fun createAiRole(
        @Body json: JSONObject,
    ): Response?

    @POST("/character/update_private_role_profile")
    suspend fun modifyAiRole(
        @Body json: JSONObject,
    ): Response?

    @POST("/character/get_private_role_profile")
    suspend fun getRoleCreateInfo(
        @Body json: JSONObject,
    ): AiCreateRoleData?

    @POST("/character/delete_private_role_profile")
    suspend fun deleteRoleCreateInfo(
        @Body json: JSONObject,
    ): Response?

    @POST("/character/get_create_private_role_permission")
    suspend fun hasCreatePermission(
        @Body json: JSONObject
    ): Response?
}
