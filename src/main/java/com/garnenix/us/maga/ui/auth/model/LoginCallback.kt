package com.garnenix.us.maga.ui.auth.model

import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.api.auth.XCAuth
import unnamed.AuthAction

/**
 * An AuthAction a login screen implements under the names it likes: each event is optional and
 * forwards to its other name (onSuccess to onLoginSuccess, onError to onLoginError, the loading
 * state to onLoadingChanged and onLoading).
 */
interface LoginCallback : AuthAction {
    fun onLoginSuccess(auth: XCAuth, loginType: LoginType) {}
    fun onLoginError(error: Throwable, loginType: LoginType) {}
    fun onLoginTypeChanged(useThirdAccount: Boolean, loginType: LoginType) {}
    fun onLoading(loading: Boolean, type: LoginType) {}
    fun onLoadingChanged(isLoading: Boolean, type: LoginType) = onLoading(isLoading, type)

    override fun setLoading(loading: Boolean, type: LoginType) = onLoadingChanged(loading, type)
    override fun onSuccess(auth: XCAuth, type: LoginType) = onLoginSuccess(auth, type)
    override fun onError(t: Throwable, type: LoginType) = onLoginError(t, type)
}
