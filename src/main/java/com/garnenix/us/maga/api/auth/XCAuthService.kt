package com.garnenix.us.maga.api.auth

import com.solvevio.network.ResponseData
import org.json.JSONObject
import unnamed.ActionResult
import unnamed.HttpPost
import unnamed.JsonBody

/**
 * Every endpoint posts its JSONObject as the body. Return types differ: XCAuth,
 * ResponseData<XCAuth>, JSONObject, ActionResult or Any.
 */
interface XCAuthService {

    @HttpPost("/account/nonce")
    suspend fun nonce(@JsonBody params: JSONObject): JSONObject

    @HttpPost("/account/auth")
    suspend fun auth(@JsonBody params: JSONObject): JSONObject

    /**
     * Same XCAuth payload as guestLogin, but wrapped in ResponseData.
     */
    @HttpPost("/account/get_did")
    suspend fun getDid(@JsonBody paramsJson: JSONObject): ResponseData<XCAuth>

    @HttpPost("/account/register_guest")
    suspend fun guestLogin(@JsonBody paramsJson: JSONObject): XCAuth

    /**
     * Returns Any, so callers must handle an untyped response body.
     */
    @HttpPost("/verifycode/third_reg_with_phone")
    suspend fun getVerifyCodeThirdBindPhone(@JsonBody paramsJson: JSONObject): Any

    @HttpPost("/account/openlogin")
    suspend fun openLogin(@JsonBody paramsJson: JSONObject): XCAuth

    /**
     * Shares its path with changePhonePasswordNoLogin; only the method name differs.
     */
    @HttpPost("/account/login_by_verify_code")
    suspend fun bindPhone(@JsonBody paramsJson: JSONObject): XCAuth

    @HttpPost("/account/update_phone_alifast")
    suspend fun bindPhoneAliFast(@JsonBody paramsJson: JSONObject): JSONObject

    @HttpPost("/account/login")
    suspend fun loginByPhonePassword(@JsonBody paramsJson: JSONObject): XCAuth

    @HttpPost("/account/verifycode_login")
    suspend fun loginByCode(@JsonBody paramsJson: JSONObject): XCAuth

    /**
     * Shares its path with changeEmailPasswordNoLogin.
     */
    @HttpPost("/account/login_by_verify_email_code")
    suspend fun loginByEmailCode(@JsonBody paramsJson: JSONObject): XCAuth

    @HttpPost("/account/login_by_email_pw")
    suspend fun loginByEmailPassword(@JsonBody paramsJson: JSONObject): XCAuth

    @HttpPost("/account/modify_passwd_by_old_pwd")
    suspend fun changePasswordByOld(@JsonBody paramsJson: JSONObject): XCAuth

    /**
     * 修改密码相关接口
     */
    @HttpPost("/account/modify_passwd")
    suspend fun modifyPassword(@JsonBody paramsJson: JSONObject): ResponseData<XCAuth>


    /**
     * 用户删除登录设备
     */
    @HttpPost("/account/remove_login_device")
    suspend fun removeLoginDevice(@JsonBody paramsJson: JSONObject): ActionResult

    /**
     * 获取登录设备
     */
    @HttpPost("/account/get_login_device_list")
    suspend fun getLoginDeviceList(@JsonBody paramsJson: JSONObject): Any

    /**
     * The repository uses this for phone login codes, but getEmailLoginCode for email login codes.
     */
    @HttpPost("/verifycode/login")
    suspend fun getLoginCode(@JsonBody paramsJson: JSONObject): XCAuth

    @HttpPost("/verifycode/update_phone")
    suspend fun getVerifyCodeBindPhone(@JsonBody paramsJson: JSONObject): Any

    @HttpPost("/verifycode/password")
    suspend fun getVerifyCodePassword(@JsonBody paramsJson: JSONObject): Any

    @HttpPost("/verifycode/remove_login_device")
    suspend fun getVerifyCodeRemoveLoginDevice(@JsonBody paramsJson: JSONObject): Any


    /**
     * Same path and return type as loginByEmailCode.
     */
    @HttpPost("/account/login_by_verify_email_code")
    suspend fun changeEmailPasswordNoLogin(@JsonBody paramsJson: JSONObject): XCAuth

    @HttpPost("/account/modify_passwd_by_email")
    suspend fun changeEmailPasswordLogin(@JsonBody paramsJson: JSONObject): XCAuth

    /**
     * Same path as modifyPassword, but the response is read as a bare XCAuth rather than
     * ResponseData<XCAuth>.
     */
    @HttpPost("/account/modify_passwd")
    suspend fun changePhonePasswordLogin(@JsonBody paramsJson: JSONObject): XCAuth

    @HttpPost("/account/login_by_verify_code")
    suspend fun changePhonePasswordNoLogin(@JsonBody paramsJson: JSONObject): XCAuth

    @HttpPost("/account/check_by_verify_code")
    suspend fun checkChangePhoneCode(@JsonBody paramsJson: JSONObject): XCAuth

    @HttpPost("/account/get_phone_check_code")
    suspend fun getChangePhoneCode(@JsonBody paramsJson: JSONObject): XCAuth

    @HttpPost("/account/get_email_pw_code")
    suspend fun getEmailPWCodeLogin(@JsonBody paramsJson: JSONObject): XCAuth

    @HttpPost("/account/get_phone_pw_code")
    suspend fun getPhonePWCodeLogin(@JsonBody paramsJson: JSONObject): XCAuth

    /**
     * getEmailPWCodeNoLogin posts to the same path.
     */
    @HttpPost("/account/get_email_login_code")
    suspend fun getEmailLoginCode(@JsonBody paramsJson: JSONObject): XCAuth

    /**
     * Despite the PW in its name, this posts to the phone login-code path.
     */
    @HttpPost("/account/get_phone_login_code")
    suspend fun getPhonePWCodeNoLogin(@JsonBody paramsJson: JSONObject): XCAuth

    @HttpPost("/account/get_email_login_code")
    suspend fun getEmailPWCodeNoLogin(@JsonBody paramsJson: JSONObject): XCAuth

    @HttpPost("/account/reset_password")
    suspend fun resetPassword(@JsonBody paramsJson: JSONObject): JSONObject

    @HttpPost("/account/get_reset_pwd_otp")
    suspend fun getResetPwdOpt(@JsonBody paramsJson: JSONObject): JSONObject

    @HttpPost("/account/logout")
    suspend fun logout(@JsonBody paramsJson: JSONObject): JSONObject

    /**
     * 提交删除账号请求
     */
    @HttpPost("/account/urge_delete_account")
    suspend fun quickDeleteAccount(@JsonBody paramsJson: JSONObject): ActionResult

    @HttpPost("/account/update_phone")
    suspend fun updateAccountPhone(@JsonBody paramsJson: JSONObject): JSONObject

    @HttpPost("/account/abandon_delete_account")
    suspend fun cancelDeleteAccount(@JsonBody paramsJson: JSONObject): ActionResult

    /**
     * The repository adds device_info to the body before this call.
     */
    @HttpPost("/account/login_alifast")
    suspend fun loginAliOneKey(@JsonBody paramsJson: JSONObject): XCAuth
}
