/*
 * Wraps each private-role endpoint of AiCreateRoleService in safeApiCallV2. Each method builds a
 * JSON body and then either reduces the reply to a Boolean, where a non-null response means
 * success, or returns the fetched AiCreateRoleData as it is. Every error branch hands a
 * ClientErrorException to showError and shows a fixed toast for any other failure. It then returns
 * false, or null for the fetch, so the caller gets one plain failure value.
 */
package com.garnenix.us.maga.ui.createrole.role.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData
import com.solvevio.network.ClientErrorException
import org.json.JSONObject
import unnamed.JsonUtils

class AiCreateRoleRepository : BaseRepository() {

    /**
     * Being lazy, createService runs only on the first request, and all methods share the one
     * instance.
     */
    private val service by lazy {
        createService(AiCreateRoleService::class.java)
    }

    /**
     * The request body is an empty JSON object, and a null Response yields false without going
     * through the error branch.
     */
    suspend fun hasCreatePermission() = safeApiCallV2(
        call = {
            val js = JSONObject()
            return@safeApiCallV2 service.hasCreatePermission(js) != null
        },
        error = {
            if (it is ClientErrorException) {
                // Client errors go to showError, and every other failure gets the fixed message
                // below.
                showError(it)
            } else {
                showToast("暂无创建权限")
            }
            return@safeApiCallV2 false
        }
    )

    // 创建角色
    suspend fun createAiRole(draft: AiCreateRoleData) = safeApiCallV2(
        call = {
            val js = JsonUtils.toJsonObjectFrom(draft)
            return@safeApiCallV2 service.createAiRole(js) != null
        },
        error = {
            if (it is ClientErrorException) {
                showError(it)
            } else {
                showToast("创建角色失败")
            }
            return@safeApiCallV2 false
        }
    )

    // 修改角色
    suspend fun modifyAiRole(draft: AiCreateRoleData) = safeApiCallV2(
        call = {
            val js = JsonUtils.toJsonObjectFrom(draft)
            return@safeApiCallV2 service.modifyAiRole(js) != null
        },
        error = {
            if (it is ClientErrorException) {
                showError(it)
            } else {
                showToast("修改角色失败")
            }
            return@safeApiCallV2 false
        }
    )

    // 获取私有角色信息
    suspend fun getCreateRoleInfoById(roleId: Long) = safeApiCallV2(
        call = {
            val js = JSONObject().apply {
                // The id is sent under the key character_id, the same key deleteRoleCreateInfo
                // uses.
                put("character_id", roleId)
            }
            return@safeApiCallV2 service.getRoleCreateInfo(js)
        },
        error = {
            if (it is ClientErrorException) {
                // Unlike the other methods, failure here returns null, which matches the nullable
                // AiCreateRoleData result of the call branch.
                showError(it)
            } else {
                showToast("获取私有角色失败")
            }
            return@safeApiCallV2 null
        }
    )

    // 删除私有角色信息
    suspend fun deleteRoleCreateInfo(roleId: Long) = safeApiCallV2(
        call = {
            val js = JSONObject().apply {
                put("character_id", roleId)
            }
            return@safeApiCallV2 service.deleteRoleCreateInfo(js) != null
        },
        error = {
            if (it is ClientErrorException) {
                showError(it)
            } else {
                showToast("删除角色失败")
            }
            return@safeApiCallV2 false
        }
    )
}
