/*
 * Logs in by one-key login, with the SIM number set on AuthSdkFactory and the backend from
 * BackendRule. PhoneAuthHelper fetches a carrier token, then LoginViewModel.loginAliOneKey sends
 * it as access_token. The test checks that the logged-in member is the server account with that
 * number. noSim clears the SIM number after each test so no other test sees a SIM.
 */
package com.garnenix.us.maga.ui.auth.model

import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AuthAction
import unnamed.AuthSdkFactory
import unnamed.PhoneAuth
import unnamed.PhoneAuthHelper
import unnamed.AppContext

/** One-key login: the carrier token of the SIM's number logs that number in. */
@RunWith(RobolectricTestRunner::class)
class OneKeyLoginTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun carrierTokenLogsInTheSimNumber() {
        AuthManager.clearAuth()
        // The number set here is the one the carrier token stands for; the login must land on an
        // account with this phone.
        AuthSdkFactory.simPhone = "13800000011"
        var token: String? = null
        // The token arrives through the listener, so the test waits for it before logging in.
        PhoneAuthHelper.getInstance(AppContext.get()).fetchToken(object : PhoneAuth.TokenListener {
            override fun onTokenSuccess(t: String) { token = t }
        })
        backend.awaitUntil { token != null }

        var auth: XCAuth? = null
        LoginViewModel().loginAliOneKey(JSONObject().put("access_token", token), object : AuthAction {
            override fun setLoading(loading: Boolean, type: LoginType) {}
            override fun onSuccess(auth0: XCAuth, type: LoginType) { auth = auth0 }
            // Any error fails the test at once by throwing.
            override fun onError(t: Throwable, type: LoginType) { throw AssertionError(t) }
        }) {}
        // Waits for both the callback's auth and the stored session.
        backend.awaitUntil { auth != null && AuthManager.isLoggedIn() }
        assertEquals("13800000011", backend.server.state.accounts.values.single { it.mid == AuthManager.getMemberId() }.phone)
        // Exactly one login request was made, and its body carries device_info.
        assertTrue(backend.server.requests("/account/login_alifast").single().body.has("device_info"))
    }

    @After
    fun noSim() {
        // Resets the SIM number so later tests run without one.
        AuthSdkFactory.simPhone = null
    }
}
