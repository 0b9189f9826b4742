package com.garnenix.us.maga.ui.createrole.role.service

import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData
import org.json.JSONObject
import unnamed.Endpoint
import unnamed.JsonBody
import unnamed.Response

/**
 * Every endpoint takes a JSON body and has a nullable return, and the repository treats null as
 * failure.
 */
interface AiCreateRoleService {

    /**
     * Create and update send the same serialized AiCreateRoleData body but hit different
     * endpoints.
     */
    @Endpoint("/character/save_private_role_profile")
    suspend fun createAiRole(
        @JsonBody json: JSONObject,
    ): Response?

    @Endpoint("/character/update_private_role_profile")
    suspend fun modifyAiRole(
        @JsonBody json: JSONObject,
    ): Response?

    @Endpoint("/character/get_private_role_profile")
    suspend fun getRoleCreateInfo(
        @JsonBody json: JSONObject,
    ): AiCreateRoleData?

    @Endpoint("/character/delete_private_role_profile")
    suspend fun deleteRoleCreateInfo(
        @JsonBody json: JSONObject,
    ): Response?

    @Endpoint("/character/get_create_private_role_permission")
    suspend fun hasCreatePermission(
        @JsonBody json: JSONObject
    ): Response?
}
