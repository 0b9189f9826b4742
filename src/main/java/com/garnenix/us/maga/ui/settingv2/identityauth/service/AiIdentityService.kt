/*
 * Declares the Retrofit endpoints for real-name identity checks, under-18 setup and guardian
 * confirmation. Each one is a suspend POST that sends a JSONObject as the request body and returns
 * the response converted to an entity type, so callers must run them inside a coroutine.
 */
package com.garnenix.us.maga.ui.settingv2.identityauth.service

import com.garnenix.us.maga.api.entity.AuthIdentityRet
import com.garnenix.us.maga.api.entity.IdentityAuthRet
import com.garnenix.us.maga.api.entity.UnderAgeGlobalRet
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.Response

interface AiIdentityService {

    @POST("/account/id2_meta_verify")
    suspend fun accountIdentityAuth(@Body json: JSONObject): AuthIdentityRet

    @POST("/account/get_real_name_authentication_info")
    suspend fun getIdentityAuthInfo(@Body json: JSONObject): IdentityAuthRet

    // age under 18 auth
    @POST("/account/get_authentication_dialog")
    suspend fun getForceIdentityAuthDlg(@Body json: JSONObject): UnderAgeGlobalRet

    @POST("/account/set_up_teenager")
    suspend fun setAccountUnder18(@Body json: JSONObject): AuthIdentityRet

    /**
     * The two guardian endpoints return the generic Response type rather than a dedicated entity.
     */
    @POST("/verifycode/guardian")
    suspend fun sendGuardianVerifyCode(@Body json: JSONObject): Response

    @POST("/account/verify_guardian")
    suspend fun verifyGuardian(@Body json: JSONObject): Response
}
