/*
 * Drives sign-in and account credential flows from the UI, each public entry point marking its
 * AuthAction as loading and then launching a coroutine in viewModelScope that calls
 * XCAuthRepository and reports back through the same action. Login answers pass through complete,
 * where an optional authInterceptor may stop them before completeHandle stores the auth in
 * AuthManager and broadcasts the change. Code, binding and password flows share request instead,
 * which reports every outcome as LoginType.Phone. After cancelJobs the scope is cancelled, so
 * coroutines launched later by any method here no longer run.
 */
package com.garnenix.us.maga.ui.auth.model

import android.app.Activity
import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import cn.melbezo.frodo.push.PaladinMessageHandler
import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.LoginType
import cn.melbezo.frodo.social.sdk.SocialException
import com.garnenix.us.maga.R
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.api.auth.XCAuthRepository
import com.garnenix.us.maga.getString
import com.garnenix.us.maga.ui.auth.AuthManager
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AuthAction
import unnamed.EventBus
import unnamed.JsonUtils
import unnamed.LoginStateEvent
import unnamed.LoginTracker
import unnamed.Logger
import unnamed.SocialCallback
import unnamed.SocialSdk
import unnamed.ToastUtils

class LoginViewModel : BaseViewModel() {
    private var loginFlag = false

    private val repository = XCAuthRepository()
    /**
     * When set, it is called with each login answer, and returning false skips completeHandle, so
     * the auth is not stored and the action gets neither setLoading(false) nor onSuccess from this
     * class.
     */
    var authInterceptor: ((type: LoginType, action: AuthAction, auth: XCAuth) -> Boolean)? = null
    // reported as "from" together with the login events
    var source: String = "other"

    /**
     * Tags the event payload with source under "from", then adds page data through the skip-login
     * variant when skipLogin is true.
     */
    private fun reportLogin(json: JSONObject, skipLogin: Boolean) {
        json.put("from",source)
        if (skipLogin) {
            AppCommonReport.putPagesToJsonSkipLogin(json)
        } else {
            AppCommonReport.putPagesToJson(json)
        }
    }

    private fun complete(type: LoginType, action: AuthAction, auth: XCAuth) {
        // A separate coroutine, so the caller carries on, for example with its call callback,
        // without waiting for the auth to be stored.
        viewModelScope.launch {
            authInterceptor?.let {
                val ret = it.invoke(type, action, auth)
                if (ret) {
                    completeHandle(type, action, auth)
                }
            } ?: let {
                completeHandle(type, action, auth)
            }
        }
    }

    /**
     * The auth is stored before setLoading(false) and onSuccess run, so those callbacks already
     * see it in AuthManager. A failure in any step goes to onError, and LoginStateEvent is posted
     * in every case.
     */
    private suspend fun completeHandle(type: LoginType, action: AuthAction, auth: XCAuth) {
        try {
            AuthManager.updateAuth(type, auth)
            LoginTracker.track()
            action.setLoading(false, type)
            action.onSuccess(auth, type)
            AuthManager.notifyLoginStateChanged()
            PaladinMessageHandler.restoreClientId()
        } catch (t: Throwable) {
            action.onError(t, type)
        } finally {
            EventBus.getDefault().post(LoginStateEvent())
        }
    }

    fun cancelJobs() {
        viewModelScope.cancel()
    }

    fun loginAliOneKey(json: JSONObject, action: AuthAction, call:suspend ()->Any?) {
        action.setLoading(true, LoginType.OneKey)
        viewModelScope.launch {
            try {
                Logger.postToSlackOnly("login loginAliOneKey>>>", "start")
                val auth = repository.loginAliOneKey(json)
                complete(LoginType.OneKey, action, auth)
                // Runs once complete has launched its coroutine, possibly before completeHandle
                // has finished.
                call.invoke()
            } catch (e: Throwable) {
                Logger.postToSlackOnly("login sendLoginSMSCode>>>", e)
                action.onError(e, LoginType.OneKey)
            }
        }
    }

    fun phoneLogin(
        phoneOrEmailNumber: String?,
        isLoginByPassword: Boolean?,
        type: LoginType,
        json: JSONObject,
        action: AuthAction
    ) {
        action.setLoading(true, type)
        viewModelScope.launch {
            try {
                // the request body carries the credentials, so it is not logged
                Logger.postToSlackOnly("login phoneLogin>>>", "start")
                // Page data is added with skipLogin true before the request is sent.
                reportLogin(json, true)
                // A null isLoginByPassword counts as false: with type Email and null, the code
                // path calls emailLogin.
                if (isLoginByPassword == true) {
                    val auth = when(type) {
                        LoginType.Email -> {
                            repository.emailLoginPassword(json)
                        }
                        else -> {
                            repository.phoneLoginPassword(json)
                        }
                    }
                    complete(type, action, auth)
                } else {
                    val auth = when(type) {
                        LoginType.Email ->
                        repository.emailLogin(json)
                        else -> {
                            repository.phoneLogin(json)
                        }
                    }
                    complete(type, action, auth)
                }
            } catch (e: Throwable) {
                Logger.postToSlackOnly("login phoneLogin>>>", e)
                action.onError(e, type)
            }
        }
    }

    fun sendLoginSMSCode(type: LoginType, json: JSONObject, action: AuthAction, call:suspend ()->Any?) {
        action.setLoading(true, type)
        viewModelScope.launch {
            try {
                Logger.postToSlackOnly("login sendLoginSMSCode>>>", "start")
                // The answer is not stored as a login: only its did goes to AuthManager before
                // onSuccess.
                val auth = when(type) {
                    LoginType.Email -> {
                        repository.sendEmailLoginSMSCode(json)
                    }
                    else -> {
                        repository.sendLoginSMSCode(json)
                    }
                }
                Logger.postToSlackOnly("login sendLoginSMSCode>>>", "ret: ${JsonUtils.toJsonString(auth)}")
                AuthManager.onDidUpdated(auth.did)
                action.onSuccess(auth, type)
                call.invoke()
            } catch (e: Throwable) {
                Logger.postToSlackOnly("login sendLoginSMSCode>>>", e)
                action.onError(e, type)
            }
        }
    }

    fun loginOneKey(json: JSONObject, action: AuthAction, call: suspend () -> Any?) = loginAliOneKey(json, action, call)

    /**
     * Same as sendLoginSMSCode, with call defaulting to a callback that does nothing.
     */
    fun sendLoginSmsCode(type: LoginType, json: JSONObject, action: AuthAction, call: suspend () -> Any? = {}) =
        sendLoginSMSCode(type, json, action, call)

    /** Changing the phone: a code to the phone bound now. */
    fun sendCode(json: JSONObject, action: AuthAction, needXCAuthResult: suspend () -> Any? = {}) =
        request(action, needXCAuthResult) { repository.getChangePhoneCode(json) }

    /** Changing the phone: the code proves the phone bound now. */
    fun verifyOldPhone(json: JSONObject, action: AuthAction) = request(action) { repository.checkChangePhoneCode(json) }

    /**
     * onSuccess gets the result of call. after runs only once onSuccess returns, and if after
     * throws, onError follows a success that was already reported.
     */
    private fun request(action: AuthAction, after: suspend () -> Any? = {}, call: suspend () -> XCAuth) {
        action.setLoading(true, LoginType.Phone)
        viewModelScope.launch {
            try {
                action.onSuccess(call(), LoginType.Phone)
                after()
            } catch (e: Throwable) {
                action.onError(e, LoginType.Phone)
            }
        }
    }

    /** Binding a phone: a code to the new phone (the account must be signed in). */
    fun sendVerifyCode(type: LoginType, json: JSONObject, action: AuthAction, call: suspend () -> Any? = {}) = request(action, call) {
        // The repository answer is dropped. The result is the stored auth, and when none is stored
        // the thrown exception reaches onError through request.
        repository.getPhoneVerifyCode(json)
        AuthManager.getAuth() ?: throw IllegalStateException("not logged in")
    }

    /** Binding a phone: the code binds it; the stored login gets the account with its phone. */
    fun bindPhone(auth: XCAuth?, json: JSONObject, action: AuthAction) = request(action) {
        // The response is turned into text and parsed again as XCAuth.
        val bound = JsonUtils.fromJson(repository.bindPhoneNumber(json).toString(), XCAuth::class.java)
        // The login type comes from the passed auth, or from AuthManager's current type when auth
        // is null.
        AuthManager.updateAuth(auth?.getLoginType() ?: AuthManager.getLoginType(), bound)
        bound
    }

    /**
     * Forgotten password: a code to the typed phone or e-mail (isPhoneMode), or to the signed-in
     * account's own.
     */
    fun requestVerifyCode(isPhoneMode: Boolean, type: LoginType, json: JSONObject, action: AuthAction, call: suspend () -> Any? = {}) =
        request(action, call) {
            // Order matters: isPhoneMode true with Email calls getEmailPWCodeNoLogin, while
            // isPhoneMode false with Phone falls through to getPhonePWCodeLogin.
            when {
                isPhoneMode && type == LoginType.Email -> repository.getEmailPWCodeNoLogin(json)
                isPhoneMode -> repository.getPhonePWCodeNoLogin(json)
                type == LoginType.Email -> repository.getEmailPWCodeLogin(json)
                else -> repository.getPhonePWCodeLogin(json)
            }
        }

    /**
     * A new password, proved by the old one (byOldPassword) or by the code; signed out, the code
     * also signs the account in. The stored login follows the answer.
     */
    fun resetPassword(
        byOldPassword: Boolean, account: String?, isPhoneMode: Boolean, type: LoginType,
        json: JSONObject, action: AuthAction
    ) = request(action) {
        // byOldPassword wins over both other flags, so byOldPassword true with Email still calls
        // changePasswordByOld.
        val auth = when {
            byOldPassword -> repository.changePasswordByOld(json)
            isPhoneMode && type == LoginType.Email -> repository.changeEmailPasswordNoLogin(json)
            isPhoneMode -> repository.changePhonePasswordNoLogin(json)
            type == LoginType.Email -> repository.changeEmailPasswordLogin(json)
            else -> repository.changePhonePasswordLogin(json)
        }
        // Only an answer with a non-empty token replaces the stored login. With isPhoneMode the
        // given type is stored, otherwise the current login type is kept.
        if (!auth.token.isNullOrEmpty()) AuthManager.updateAuth(if (isPhoneMode) type else AuthManager.getLoginType(), auth)
        auth
    }

    /**
     * The flag is also copied to repository.enabled.
     */
    fun setLoginFlag(flag: Boolean) {
        loginFlag = flag
        repository.enabled = flag
    }

    /**
     * Only a failure is handled here: it goes to onError and is shown as a toast with the same
     * resource-prefixed message.
     */
    fun socialLogin(activity: Activity, type: LoginType, platform: SocialPlatform, action: AuthAction) {
        viewModelScope.launch {
            // Loading is set inside the coroutine, so it happens only once the launch runs.
            action.setLoading(true, type)
            Logger.debug("Social", "$platform Thread end:${Thread.currentThread().name}")
            SocialSdk.login(activity, platform, object : SocialCallback {
                override fun onLoginFailed(platform: SocialPlatform, errMsg: String) {
                    Logger.postToSlackOnly("Social", "$platform  $errMsg")
                    action.onError(
                        SocialException("${getString(R.string.str_social_login_err)}:$errMsg"),
                        type
                    )
                    ToastUtils.show("${getString(R.string.str_social_login_err)}:$errMsg")
                }
            })
        }
    }

}
