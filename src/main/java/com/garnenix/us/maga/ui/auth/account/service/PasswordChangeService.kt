package com.garnenix.us.maga.ui.auth.account.service

import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.account.data.BindNewPhoneRet
import com.garnenix.us.maga.ui.auth.account.data.CheckPhonePermission
import org.json.JSONObject
import unnamed.JsonBody
import unnamed.PostPath
import unnamed.Response

interface PasswordChangeService {

    @PostPath("/account/check_reset_pwd_permission")
    suspend fun checkResetPasswordPermission(@JsonBody json: JSONObject): CheckPhonePermission

    @PostPath("/verifycode/password")
    suspend fun sendPasswordVerifyCode(@JsonBody json: JSONObject): Response

    /**
     * This reuses BindNewPhoneRet, and the permission check reuses CheckPhonePermission, so
     * changing either class also changes how phone-rebind responses are parsed.
     */
    @PostPath("/account/reset_pwd")
    suspend fun resetPassword(@JsonBody json: JSONObject): BindNewPhoneRet

    @PostPath("/verifycode/forget_password")
    suspend fun sendForgetResetPasswordVerifyCode(@JsonBody json: JSONObject): Response


    @PostPath("/account/verify_forget_password_code")
    suspend fun verifyForgetResetPasswordCode(@JsonBody json: JSONObject): Response

    /**
     * Returns XCAuth rather than a plain Response, unlike the earlier forgot-password steps.
     */
    @PostPath("/account/update_new_password")
    suspend fun forgetResetPassword(@JsonBody json: JSONObject): XCAuth
}
