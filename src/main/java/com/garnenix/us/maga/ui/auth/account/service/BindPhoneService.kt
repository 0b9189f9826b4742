/*
 * Retrofit interface whose suspend methods POST a JSONObject body to the phone-binding paths, and
 * BindPhoneRepository builds each body before calling them. The two verification-code sends and
 * the submit step return the generic Response type.
 */
package com.garnenix.us.maga.ui.auth.account.service

import com.garnenix.us.maga.ui.auth.account.data.BindNewPhoneRet
import com.garnenix.us.maga.ui.auth.account.data.CheckPhonePermission
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.Response

interface BindPhoneService {

    @POST("/verifycode/bind_check_current_phone")
    suspend fun sendCurrentPhoneVerifyCode(@Body json: JSONObject): Response

    @POST("/verifycode/bind_new_phone")
    suspend fun sendNewPhoneVerifyCode(@Body json: JSONObject): Response

    @POST("/account/bind_submit_current_phone_verify_code")
    suspend fun submitCurrentPhoneVerifyCode(@Body json: JSONObject): Response

    /**
     * Unlike the code steps, the rebind and permission calls are parsed into typed result classes.
     */
    @POST("/account/rebind_new_phone")
    suspend fun bindNewPhone(@Body json: JSONObject): BindNewPhoneRet

    @POST("/account/check_rebind_phone_permission")
    suspend fun hasBindPhonePermission(@Body json: JSONObject): CheckPhonePermission

}
