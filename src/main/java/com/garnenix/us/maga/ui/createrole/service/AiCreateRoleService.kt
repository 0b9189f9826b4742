package com.garnenix.us.maga.ui.createrole.service

import org.json.JSONObject
import unnamed.ApiResponse
import unnamed.Endpoint
import unnamed.JsonBody

/**
 * Every call sends a JSONObject body. The repository treats a null ApiResponse as failure;
 * getRoleCreateInfo alone returns non-null role data.
 */
interface AiCreateRoleService {
    @Endpoint("/character/save_private_role_profile")
    suspend fun createAiRole(@JsonBody json: JSONObject): ApiResponse?

    @Endpoint("/character/update_private_role_profile")
    suspend fun modifyAiRole(@JsonBody json: JSONObject): ApiResponse?

    @Endpoint("/character/get_private_role_profile")
    suspend fun getRoleCreateInfo(@JsonBody json: JSONObject): AiCreateRoleData

    @Endpoint("/character/delete_private_role_profile")
    suspend fun deleteRoleCreateInfo(@JsonBody json: JSONObject): ApiResponse?

    @Endpoint("/character/get_create_private_role_permission")
    suspend fun hasCreatePermission(@JsonBody json: JSONObject): ApiResponse?
}
