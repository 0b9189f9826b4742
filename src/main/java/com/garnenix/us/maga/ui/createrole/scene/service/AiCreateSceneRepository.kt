/*
 * Wraps the scene-role endpoints of AiCreateSceneService in suspend calls that create, delete,
 * load, permission-check and modify a scene role. Each method builds a JSONObject body, either
 * from an AiCreateRoleData draft through JsonUtils or from id fields, and calls the service inside
 * safeApiCallV2. The reply becomes a Boolean or the returned AiCreateRoleData. On failure, the
 * error lambda informs the user and returns false or null as the fallback.
 */
package com.garnenix.us.maga.ui.createrole.scene.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData
import com.solvevio.network.ClientErrorException
import org.json.JSONObject
import unnamed.JsonUtils

class AiCreateSceneRepository : BaseRepository() {
    /**
     * Created on first use through createService, so building the repository alone does not create
     * the service.
     */
    private val service by lazy { createService(AiCreateSceneService::class.java) }

    /**
     * 创建场景角色
     */
    suspend fun createAiScene(draft: AiCreateRoleData): Boolean = safeApiCallV2(
        call = {
            val param = JsonUtils.toJsonObjectFrom(draft)
            service.createAiScene(param) != null
        },
        error = {
            if (it is ClientErrorException) {
                // Client errors are shown with their own details through showError, while any
                // other failure gets the fixed toast below.
                showError(it)
            } else {
                showToast("创建角色失败")
            }
            false
        }
    )

    /**
     * 删除场景
     */
    suspend fun deleteAiScene(roleId: Long) = safeApiCallV2(
        call = {
            val param = JSONObject().apply {
                // Deletion is keyed by character_id alone, and true only means the service
                // returned a non-null reply, with no field of it checked.
                put("character_id", roleId)
            }
            service.deleteScene(param) != null
        },
        error = {
            if (it is ClientErrorException) {
                showError(it)
            } else {
                showToast("删除角色失败")
            }
            false
        }
    )

    /***
     * 获取要创建的ai分身相关配置
     */
    suspend fun getSceneRoleWhenCreate(charMainId: Long): AiCreateRoleData? = safeApiCallV2(
        call = {
            val param = JSONObject().apply {
                // Create mode sends only the main character id, while the modify variant below
                // uses the same endpoint and adds character_id.
                put("main_character_id", charMainId)
            }
            service.getSceneCreateInfo(param)
        },
        error = {
            if (it is ClientErrorException) {
                showError(it)
            } else {
                showToast("获取私有角色失败")
            }
            null
        }
    )

    /***
     * 获取要修改的ai分身相关配置
     */
    suspend fun getSceneRoleWhenModify(charMainId: Long, charId: Long): AiCreateRoleData? = safeApiCallV2(
        call = {
            val param = JSONObject().apply {
                put("main_character_id", charMainId)
                put("character_id", charId)
            }
            service.getSceneCreateInfo(param)
        },
        error = {
            if (it is ClientErrorException) {
                showError(it)
            } else {
                showToast("获取私有角色失败")
            }
            null
        }
    )

    /***
     * 获取角色是否有创建场景的权限
     */
    suspend fun hasCreatePermission(charMainId: Long): Boolean = safeApiCallV2(
        call = {
            val param = JSONObject().apply {
                // Permission counts as granted whenever the reply is non-null, and any error,
                // client or not, reads as no permission.
                put("main_character_id", charMainId)
            }
            service.hasCreatePermission(param) != null
        },
        error = {
            if (it is ClientErrorException) {
                showError(it)
            } else {
                showToast("暂无创建权限")
            }
            false
        }
    )

    /**
     * 修改场景
     */
    suspend fun modifyAiScene(draft: AiCreateRoleData): Boolean = safeApiCallV2(
        call = {
            val param = JsonUtils.toJsonObjectFrom(draft)
            service.modifyAiRole(param) != null
        },
        error = {
            if (it is ClientErrorException) {
                // Same reporting as createAiScene, though the whole draft goes to the service's
                // modifyAiRole endpoint.
                showError(it)
            } else {
                showToast("修改角色失败")
            }
            false
        }
    )
}
