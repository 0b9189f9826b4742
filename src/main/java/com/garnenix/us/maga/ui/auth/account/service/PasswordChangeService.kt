/*
 * Retrofit interface declaring suspend POST calls that check reset permission, send verification
 * codes, reset the password, and run the forget-password steps, each with a JSONObject body. It
 * reuses CheckPhonePermission and BindNewPhoneRet as the result types for the permission check and
 * the reset.
 */
package com.garnenix.us.maga.ui.auth.account.service

import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.account.data.BindNewPhoneRet
import com.garnenix.us.maga.ui.auth.account.data.CheckPhonePermission
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.Response

interface PasswordChangeService {

    @POST("/account/check_reset_pwd_permission")
    suspend fun checkResetPasswordPermission(@Body json: JSONObject): CheckPhonePermission

    @POST("/verifycode/password")
    suspend fun sendPasswordVerifyCode(@Body json: JSONObject): Response

    @POST("/account/reset_pwd")
    suspend fun resetPassword(@Body json: JSONObject): BindNewPhoneRet

    @POST("/verifycode/forget_password")
    suspend fun sendForgetResetPasswordVerifyCode(@Body json: JSONObject): Response


    @POST("/account/verify_forget_password_code")
    suspend fun verifyForgetResetPasswordCode(@Body json: JSONObject): Response

    /**
     * This is the only call here that returns an XCAuth value rather than a Response or a reused
     * phone-binding type.
     */
    @POST("/account/update_new_password")
    suspend fun forgetResetPassword(@Body json: JSONObject): XCAuth
}
