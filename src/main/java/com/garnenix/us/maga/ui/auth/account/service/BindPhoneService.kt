package com.garnenix.us.maga.ui.auth.account.service

import com.garnenix.us.maga.ui.auth.account.data.BindNewPhoneRet
import com.garnenix.us.maga.ui.auth.account.data.CheckPhonePermission
import org.json.JSONObject
import unnamed.JsonBody
import unnamed.PostPath
import unnamed.Response

interface BindPhoneService {

    @PostPath("/verifycode/bind_check_current_phone")
    suspend fun sendCurrentPhoneVerifyCode(@JsonBody json: JSONObject): Response

    @PostPath("/verifycode/bind_new_phone")
    suspend fun sendNewPhoneVerifyCode(@JsonBody json: JSONObject): Response

    @PostPath("/account/bind_submit_current_phone_verify_code")
    suspend fun submitCurrentPhoneVerifyCode(@JsonBody json: JSONObject): Response

    @PostPath("/account/rebind_new_phone")
    suspend fun bindNewPhone(@JsonBody json: JSONObject): BindNewPhoneRet

    @PostPath("/account/check_rebind_phone_permission")
    suspend fun hasBindPhonePermission(@JsonBody json: JSONObject): CheckPhonePermission

}
