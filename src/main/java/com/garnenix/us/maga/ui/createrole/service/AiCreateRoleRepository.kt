/*
 * Wraps the private-role endpoints of AiCreateRoleService in suspend calls that each return a
 * Boolean or a nullable role. Each method builds a JSONObject body and runs the call inside
 * safeRequest. On failure it shows the client error or a fixed toast, then returns false or null.
 */
package com.garnenix.us.maga.ui.createrole.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.showClientError
import com.garnenix.us.maga.showToast
import com.solvevio.network.ClientErrorException
import org.json.JSONObject
import unnamed.RoleJsonUtils

class AiCreateRoleRepository : BaseRepository() {
    /**
     * Built on first access through createService rather than when the repository is constructed.
     */
    private val service by lazy {
        createService(AiCreateRoleService::class.java)
    }

    suspend fun createAiRole(draft: AiCreateRoleData): Boolean {
        return safeRequest({
            val json = RoleJsonUtils.toJson(draft)
            // Success means only that a non-null ApiResponse came back; its fields are not checked
            // here.
            service.createAiRole(json) != null
        }, {
            // A ClientErrorException is shown through showClientError; any other failure gets a
            // fixed toast.
            if (it is ClientErrorException) {
                showClientError(it)
            } else {
                showToast("创建角色失败")
            }
            // Every failure collapses to false, so callers cannot tell a client error from any
            // other error.
            false
        })
    }

    suspend fun modifyAiRole(draft: AiCreateRoleData): Boolean {
        return safeRequest({
            val json = RoleJsonUtils.toJson(draft)
            service.modifyAiRole(json) != null
        }, {
            if (it is ClientErrorException) {
                showClientError(it)
            } else {
                showToast("修改角色失败")
            }
            false
        })
    }

    /**
     * Returns the saved draft for roleId, or null once a failure has been shown.
     */
    suspend fun getCreateRoleInfoById(roleId: Long): AiCreateRoleData? {
        return safeRequest({
            val json = JSONObject()
            // The role is keyed by character_id, the same field the delete call sends.
            json.put("character_id", roleId)
            service.getRoleCreateInfo(json)
        }, {
            if (it is ClientErrorException) {
                showClientError(it)
            } else {
                showToast("获取私有角色失败")
            }
            null
        })
    }

    suspend fun deleteRoleCreateInfo(roleId: Long): Boolean {
        return safeRequest({
            val json = JSONObject()
            json.put("character_id", roleId)
            service.deleteRoleCreateInfo(json) != null
        }, {
            if (it is ClientErrorException) {
                showClientError(it)
            } else {
                showToast("删除角色失败")
            }
            false
        })
    }

    /**
     * Sends an empty body and returns true on any non-null response, without reading its content.
     */
    suspend fun hasCreatePermission(): Boolean {
        return safeRequest({
            val json = JSONObject()
            service.hasCreatePermission(json) != null
        }, {
            if (it is ClientErrorException) {
                showClientError(it)
            } else {
                showToast("暂无创建权限")
            }
            false
        })
    }
}
