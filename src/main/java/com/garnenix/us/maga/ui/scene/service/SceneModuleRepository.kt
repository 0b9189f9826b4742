/*
 * Fetches a character's scene module through SceneModuleService, which is created lazily on first
 * use. The character_id is sent in a JSON body, and the failure lambda makes any failed call
 * return null.
 */
package com.garnenix.us.maga.ui.scene.service

import cn.melbezo.frodo.api.repository.BaseRepository
import org.json.JSONObject
import unnamed.SceneModuleRet

class SceneModuleRepository : BaseRepository() {

    private val service: SceneModuleService by lazy {
        createService(SceneModuleService::class.java)
    }

    suspend fun getSceneModule(characterId: Long): SceneModuleRet? {
        return safeApiCallV2({
            JSONObject().apply {
                put("character_id", characterId)
            }.let { service.getSceneModule(it) }
        }, {
            null
        })
    }
}
