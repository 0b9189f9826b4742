/*
 * Declares a Retrofit interface for the account, verification-code and password endpoints, where
 * each method is a suspend POST that sends its JSONObject argument as the request body. The
 * declared results vary between raw JSONObject, XCAuth, ResponseData<XCAuth>, ActionResult and
 * untyped Any. How a body becomes that type depends on the converters of the Retrofit instance
 * that builds the proxy. Every path starts with a slash, so Retrofit resolves it against the host
 * of the base URL and drops any path segment the base URL carries. For suspend methods that return
 * a body type, a non-2xx reply is thrown as HttpException.
 */
package com.garnenix.us.maga.api.auth

import com.solvevio.network.ResponseData
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.ActionResult

interface XCAuthService {

    @POST("/account/nonce")
    suspend fun nonce(@Body params: JSONObject): JSONObject

    @POST("/account/auth")
    suspend fun auth(@Body params: JSONObject): JSONObject

    /**
     * This and modifyPassword are the only methods whose result is wrapped in ResponseData.
     */
    @POST("/account/get_did")
    suspend fun getDid(@Body paramsJson: JSONObject): ResponseData<XCAuth>

    @POST("/account/register_guest")
    suspend fun guestLogin(@Body paramsJson: JSONObject): XCAuth

    @POST("/verifycode/third_reg_with_phone")
    suspend fun getVerifyCodeThirdBindPhone(@Body paramsJson: JSONObject): Any

    @POST("/account/openlogin")
    suspend fun openLogin(@Body paramsJson: JSONObject): XCAuth

    /**
     * Shares /account/login_by_verify_code with changePhonePasswordNoLogin. Given the same body,
     * the server receives identical requests from both.
     */
    @POST("/account/login_by_verify_code")
    suspend fun bindPhone(@Body paramsJson: JSONObject): XCAuth

    @POST("/account/update_phone_alifast")
    suspend fun bindPhoneAliFast(@Body paramsJson: JSONObject): JSONObject

    @POST("/account/login")
    suspend fun loginByPhonePassword(@Body paramsJson: JSONObject): XCAuth

    @POST("/account/verifycode_login")
    suspend fun loginByCode(@Body paramsJson: JSONObject): XCAuth

    /**
     * Shares its path with changeEmailPasswordNoLogin, and both read the reply as XCAuth.
     */
    @POST("/account/login_by_verify_email_code")
    suspend fun loginByEmailCode(@Body paramsJson: JSONObject): XCAuth

    @POST("/account/login_by_email_pw")
    suspend fun loginByEmailPassword(@Body paramsJson: JSONObject): XCAuth

    @POST("/account/modify_passwd_by_old_pwd")
    suspend fun changePasswordByOld(@Body paramsJson: JSONObject): XCAuth

    /**
     * 修改密码相关接口
     */
    @POST("/account/modify_passwd")
    suspend fun modifyPassword(@Body paramsJson: JSONObject): ResponseData<XCAuth>


    /**
     * 用户删除登录设备
     */
    @POST("/account/remove_login_device")
    suspend fun removeLoginDevice(@Body paramsJson: JSONObject): ActionResult

    /**
     * 获取登录设备
     */
    @POST("/account/get_login_device_list")
    suspend fun getLoginDeviceList(@Body paramsJson: JSONObject): Any

    /**
     * sendLoginSMSCode reaches this method after adding device_info to the body.
     */
    @POST("/verifycode/login")
    suspend fun getLoginCode(@Body paramsJson: JSONObject): XCAuth

    /**
     * Declared as Any, and the repository passes that type through unchanged.
     */
    @POST("/verifycode/update_phone")
    suspend fun getVerifyCodeBindPhone(@Body paramsJson: JSONObject): Any

    @POST("/verifycode/password")
    suspend fun getVerifyCodePassword(@Body paramsJson: JSONObject): Any

    @POST("/verifycode/remove_login_device")
    suspend fun getVerifyCodeRemoveLoginDevice(@Body paramsJson: JSONObject): Any


    /**
     * Same endpoint as loginByEmailCode.
     */
    @POST("/account/login_by_verify_email_code")
    suspend fun changeEmailPasswordNoLogin(@Body paramsJson: JSONObject): XCAuth

    @POST("/account/modify_passwd_by_email")
    suspend fun changeEmailPasswordLogin(@Body paramsJson: JSONObject): XCAuth

    /**
     * Same path as modifyPassword, which declares the reply as ResponseData<XCAuth> instead of
     * bare XCAuth.
     */
    @POST("/account/modify_passwd")
    suspend fun changePhonePasswordLogin(@Body paramsJson: JSONObject): XCAuth

    /**
     * Same endpoint as bindPhone.
     */
    @POST("/account/login_by_verify_code")
    suspend fun changePhonePasswordNoLogin(@Body paramsJson: JSONObject): XCAuth

    @POST("/account/check_by_verify_code")
    suspend fun checkChangePhoneCode(@Body paramsJson: JSONObject): XCAuth

    @POST("/account/get_phone_check_code")
    suspend fun getChangePhoneCode(@Body paramsJson: JSONObject): XCAuth

    @POST("/account/get_email_pw_code")
    suspend fun getEmailPWCodeLogin(@Body paramsJson: JSONObject): XCAuth

    @POST("/account/get_phone_pw_code")
    suspend fun getPhonePWCodeLogin(@Body paramsJson: JSONObject): XCAuth

    /**
     * Shares /account/get_email_login_code with getEmailPWCodeNoLogin. Its repository wrapper adds
     * device_info, while getEmailPWCodeNoLogin's wrapper sends the body as given.
     */
    @POST("/account/get_email_login_code")
    suspend fun getEmailLoginCode(@Body paramsJson: JSONObject): XCAuth

    @POST("/account/get_phone_login_code")
    suspend fun getPhonePWCodeNoLogin(@Body paramsJson: JSONObject): XCAuth

    @POST("/account/get_email_login_code")
    suspend fun getEmailPWCodeNoLogin(@Body paramsJson: JSONObject): XCAuth

    /**
     * Declared as JSONObject here, but the repository's resetPassword returns it as Any.
     */
    @POST("/account/reset_password")
    suspend fun resetPassword(@Body paramsJson: JSONObject): JSONObject

    @POST("/account/get_reset_pwd_otp")
    suspend fun getResetPwdOpt(@Body paramsJson: JSONObject): JSONObject

    @POST("/account/logout")
    suspend fun logout(@Body paramsJson: JSONObject): JSONObject

    /**
     * 提交删除账号请求
     */
    @POST("/account/urge_delete_account")
    suspend fun quickDeleteAccount(@Body paramsJson: JSONObject): ActionResult

    /**
     * Plain phone update, reached by bindPhoneNumber. bindPhoneFast uses the separate
     * /account/update_phone_alifast.
     */
    @POST("/account/update_phone")
    suspend fun updateAccountPhone(@Body paramsJson: JSONObject): JSONObject

    @POST("/account/abandon_delete_account")
    suspend fun cancelDeleteAccount(@Body paramsJson: JSONObject): ActionResult

    /**
     * The repository's loginAliOneKey adds device_info and writes two log lines before calling
     * this.
     */
    @POST("/account/login_alifast")
    suspend fun loginAliOneKey(@Body paramsJson: JSONObject): XCAuth
}
