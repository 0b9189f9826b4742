package com.garnenix.us.maga.ui.scene.service

import org.json.JSONObject
import unnamed.RequestBody
import unnamed.RequestPath
import unnamed.SceneModuleRet

interface SceneModuleService {
    /**
     * The caller-built JSON object is sent as the request body to this path.
     */
    @RequestPath("/character/get_scene_module")
    suspend fun getSceneModule(@RequestBody json: JSONObject): SceneModuleRet
}
