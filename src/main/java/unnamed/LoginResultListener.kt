/*
 * Adapts AuthAction's callbacks to the names the login activities implement: setLoading, onSuccess
 * and onError forward to onLoadingChanged, success and onLoginFailed, and success in turn forwards
 * to onLoginSuccess, which does nothing by default.
 */
package unnamed

import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.api.auth.XCAuth

/**
 * An AuthAction under the names the login activities implement (success is onLoginSuccess).
 */
interface LoginResultListener : AuthAction {
    fun onLoginSuccess(auth: XCAuth, loginType: LoginType) {}
    /**
     * A listener that overrides success instead never reaches onLoginSuccess.
     */
    fun success(auth: XCAuth, loginType: LoginType) = onLoginSuccess(auth, loginType)
    fun onLoginFailed(throwable: Throwable, loginType: LoginType)
    fun onLoadingChanged(showLoading: Boolean, loginType: LoginType)

    override fun setLoading(loading: Boolean, type: LoginType) = onLoadingChanged(loading, type)
    override fun onSuccess(auth: XCAuth, type: LoginType) = success(auth, type)
    override fun onError(t: Throwable, type: LoginType) = onLoginFailed(t, type)
}
