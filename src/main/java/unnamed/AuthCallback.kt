/*
 * Bridges AuthAction's three callbacks to methods with empty defaults, so an implementer overrides
 * only what it needs. onSuccess goes through success to succeed, so either name can be overridden.
 */
package unnamed

import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.api.auth.XCAuth

/**
 * An AuthAction under the names the phone-binding and password screens give it.
 */
interface AuthCallback : AuthAction {
    fun loading(enabled: Boolean, loginType: LoginType) {}
    fun success(auth: XCAuth, loginType: LoginType) = succeed(auth, loginType)
    fun succeed(auth: XCAuth, loginType: LoginType) {}
    fun failed(t: Throwable, loginType: LoginType) {}

    override fun setLoading(loading: Boolean, type: LoginType) = loading(loading, type)
    override fun onSuccess(auth: XCAuth, type: LoginType) = success(auth, type)
    override fun onError(t: Throwable, type: LoginType) = failed(t, type)
}
