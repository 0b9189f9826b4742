/*
 * Wraps the account endpoints of XCAuthService in suspend functions that take a JSON body from the
 * caller and return the parsed reply. Most methods run their service call inside apiCall from
 * BaseRepository, so whatever handling apiCall adds applies to them; nonce2 and authenticate call
 * the service directly. The service proxy is built once, on first use, and every call on this
 * instance reuses it. Guest login, the two login-code requests and the one-key login add
 * AuthManager's device info to the body before sending, and the other methods send the body
 * exactly as given.
 */
package com.garnenix.us.maga.api.auth

import android.util.Log
import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.ui.auth.AuthManager
import org.json.JSONObject
import com.garnenix.us.maga.ui.auth.account.data.LoginDeviceListJson
import unnamed.ActionResult
import unnamed.AppLog
import unnamed.JsonUtils

class XCAuthRepository : BaseRepository() {

    /**
     * Read by shouldShowErrorToast and false until a caller sets it, so that override answers
     * false by default.
     */
    var enabled: Boolean = false

    /**
     * 用于客户端鉴权用的接口
     *
     */
    private val service: XCAuthService by lazy { createService(XCAuthService::class.java) }

    /**
     * The flag is read again on every call, so a change to enabled affects the next request that
     * asks.
     */
    override fun shouldShowErrorToast(): Boolean = enabled


    /**
     * Builds a fresh body that holds only device_info, so the caller supplies nothing; the reply
     * is read as XCAuth.
     */
    suspend fun guestLogin(): XCAuth {
        return apiCall {
            val paramsJson = JSONObject().apply {
                put("device_info", AuthManager.instance.getDeviceInfoJson())
            }
            service.guestLogin(paramsJson)
        }
    }

    /**
     * Skips apiCall, so whatever it adds does not apply here, and any exception from the service
     * call reaches the caller unchanged.
     */
    suspend fun nonce2(params: JSONObject): JSONObject {
        return service.nonce(params)
    }

    /**
     * Takes the same direct path as nonce2 and returns the reply as a raw JSONObject.
     */
    suspend fun authenticate(params: JSONObject): JSONObject {
        return service.auth(params)
    }



    /**
     * apply writes device_info into the caller's own object, replacing any value already under
     * that key, and the value stays there after the call. A reused object therefore carries it
     * into later requests.
     */
    suspend fun sendLoginSMSCode(paramsJson: JSONObject): XCAuth {
        return apiCall {
            paramsJson.apply {
                put("device_info", AuthManager.instance.getDeviceInfoJson())
            }
            service.getLoginCode(paramsJson)
        }
    }

    /**
     * No device_info is added here, unlike sendLoginSMSCode.
     */
    suspend fun phoneLogin(paramsJson: JSONObject): XCAuth {
        return apiCall {
            service.loginByCode(paramsJson)
        }
    }

    suspend fun phoneLoginPassword(paramsJson: JSONObject): XCAuth {
        return apiCall {
            service.loginByPhonePassword(paramsJson)
        }
    }

    /**
     * Makes the same in-place device_info write as sendLoginSMSCode, then logs before posting.
     */
    suspend fun loginAliOneKey(paramsJson: JSONObject): XCAuth {
        return apiCall {
            paramsJson.apply {
                put("device_info", AuthManager.instance.getDeviceInfoJson())
            }
            // Both logs note the call only; the body is not written.
            AppLog.write("XCAuthRepository", "loginAliOneKey request")
            Log.e("XCAuthRepository", "loginAliOneKey request")
            service.loginAliOneKey(paramsJson)
        }
    }

    /**
     * Email counterpart of sendLoginSMSCode, with the same in-place write of device_info.
     */
    suspend fun sendEmailLoginSMSCode(paramsJson: JSONObject): XCAuth {
        return apiCall {
            paramsJson.apply {
                put("device_info", AuthManager.instance.getDeviceInfoJson())
            }
            service.getEmailLoginCode(paramsJson)
        }
    }

    suspend fun emailLogin(paramsJson: JSONObject): XCAuth {
        return apiCall {
            service.loginByEmailCode(paramsJson)
        }
    }

    suspend fun emailLoginPassword(paramsJson: JSONObject): XCAuth {
        return apiCall {
            service.loginByEmailPassword(paramsJson)
        }
    }

    /**
     * The result is typed Any, so callers must cast whatever the service call produced.
     */
    suspend fun getPhoneVerifyCode(paramsJson: JSONObject): Any = apiCall { service.getVerifyCodeBindPhone(paramsJson) }

    suspend fun bindPhoneFast(paramsJson: JSONObject): JSONObject = apiCall { service.bindPhoneAliFast(paramsJson) }

    suspend fun bindPhoneNumber(paramsJson: JSONObject): JSONObject = apiCall { service.updateAccountPhone(paramsJson) }

    suspend fun getOtp(paramsJson: JSONObject): JSONObject = apiCall { service.getResetPwdOpt(paramsJson) }

    suspend fun getPasswordVerifyCode(paramsJson: JSONObject): Any = apiCall { service.getVerifyCodePassword(paramsJson) }

    /**
     * The service declares JSONObject, but this wrapper widens it to Any, so callers lose that
     * type.
     */
    suspend fun resetPassword(paramsJson: JSONObject): Any = apiCall { service.resetPassword(paramsJson) }

    suspend fun getRemoveDeviceVerifyCode(paramsJson: JSONObject): Any =
        apiCall { service.getVerifyCodeRemoveLoginDevice(paramsJson) }

    suspend fun getLoginDeviceList(paramsJson: JSONObject): LoginDeviceListJson = apiCall {
        // the service reads the list untyped; it is read again as the device list entity
        JsonUtils.fromJson(JsonUtils.toJsonString(service.getLoginDeviceList(paramsJson)), LoginDeviceListJson::class.java)
    }

    suspend fun removeLoginDevice(paramsJson: JSONObject): ActionResult = apiCall { service.removeLoginDevice(paramsJson) }

    /**
     * Each wrapper from here on maps one-to-one to the same-named service method. Several of those
     * methods share an endpoint, so two wrappers can send identical requests.
     */
    suspend fun getChangePhoneCode(paramsJson: JSONObject): XCAuth = apiCall { service.getChangePhoneCode(paramsJson) }

    suspend fun checkChangePhoneCode(paramsJson: JSONObject): XCAuth = apiCall { service.checkChangePhoneCode(paramsJson) }

    suspend fun getPhonePWCodeLogin(paramsJson: JSONObject): XCAuth = apiCall { service.getPhonePWCodeLogin(paramsJson) }

    suspend fun getEmailPWCodeLogin(paramsJson: JSONObject): XCAuth = apiCall { service.getEmailPWCodeLogin(paramsJson) }

    suspend fun getPhonePWCodeNoLogin(paramsJson: JSONObject): XCAuth = apiCall { service.getPhonePWCodeNoLogin(paramsJson) }

    suspend fun getEmailPWCodeNoLogin(paramsJson: JSONObject): XCAuth = apiCall { service.getEmailPWCodeNoLogin(paramsJson) }

    suspend fun changePasswordByOld(paramsJson: JSONObject): XCAuth = apiCall { service.changePasswordByOld(paramsJson) }

    suspend fun changeEmailPasswordLogin(paramsJson: JSONObject): XCAuth = apiCall { service.changeEmailPasswordLogin(paramsJson) }

    suspend fun changePhonePasswordLogin(paramsJson: JSONObject): XCAuth = apiCall { service.changePhonePasswordLogin(paramsJson) }

    suspend fun changeEmailPasswordNoLogin(paramsJson: JSONObject): XCAuth = apiCall { service.changeEmailPasswordNoLogin(paramsJson) }

    suspend fun changePhonePasswordNoLogin(paramsJson: JSONObject): XCAuth = apiCall { service.changePhonePasswordNoLogin(paramsJson) }

    /**
     * Only forwards the request; this class clears no local session state.
     */
    suspend fun logout(paramsJson: JSONObject): JSONObject = apiCall { service.logout(paramsJson) }

    suspend fun quickDeleteAccount(paramsJson: JSONObject): ActionResult = apiCall { service.quickDeleteAccount(paramsJson) }

    /**
     * Posts to /account/abandon_delete_account, the counterpart of quickDeleteAccount's
     * /account/urge_delete_account. Both return ActionResult.
     */
    suspend fun cancelDeleteAccount(paramsJson: JSONObject): ActionResult = apiCall { service.cancelDeleteAccount(paramsJson) }
}
