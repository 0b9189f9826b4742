/*
 * Retrofit suspend endpoint that posts the given JSON object as the request body and returns the
 * parsed SceneModuleRet.
 */
package com.garnenix.us.maga.ui.scene.service

import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.SceneModuleRet

interface SceneModuleService {
    @POST("/character/get_scene_module")
    suspend fun getSceneModule(@Body json: JSONObject): SceneModuleRet
}
