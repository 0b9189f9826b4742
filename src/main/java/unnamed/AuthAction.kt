package unnamed

import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.api.auth.XCAuth

/**
 * What LoginViewModel reports to a login screen: the loading state, then a success or an error,
 * each with the login type it is about.
 */
interface AuthAction {
    fun setLoading(loading: Boolean, type: LoginType)
    fun onSuccess(auth: XCAuth, type: LoginType)
    fun onError(t: Throwable, type: LoginType)
}
