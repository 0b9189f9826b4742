/*
 * Checks phone SMS code login through LoginViewModel against the BackendRule server. A first login
 * with the issued code creates the account and marks it as new, while wrong, empty or reused codes
 * are refused with -6010. sendCode and login each block until their Recorder holds a result.
 * sendCode also asserts that the send did not fail, so a test can read the issued code straight
 * after it.
 */
package com.garnenix.us.maga.ui.auth.model

import backend.AuthEndpoints
import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import com.solvevio.network.ClientErrorException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AuthAction

/** Phone + SMS code login, a new user; and the code rules the backend applies. */
@RunWith(RobolectricTestRunner::class)
class PhoneCodeLoginTest {

    @get:Rule
    val backend = BackendRule()

    private class Recorder : AuthAction {
        var auth: XCAuth? = null
        var error: Throwable? = null
        override fun setLoading(loading: Boolean, type: LoginType) {}
        override fun onSuccess(auth: XCAuth, type: LoginType) { this.auth = auth }
        override fun onError(t: Throwable, type: LoginType) { error = t }
    }

    /**
     * Shared by every call, so the code issued in sendCode and every login target the same
     * account.
     */
    private val phone = "13800000001"

    private fun sendCode(vm: LoginViewModel) {
        val sent = Recorder()
        vm.sendLoginSMSCode(LoginType.Phone, JSONObject().put("phone", phone).put("region_code", "86"), sent) {}
        backend.awaitUntil { sent.auth != null || sent.error != null }
        assertEquals(null, sent.error)
    }

    private fun login(vm: LoginViewModel, code: String): Recorder {
        val r = Recorder()
        // Unlike the code login bodies in PasswordAndEmailLoginTest, this one also sets login_type
        // to 1.
        val json = JSONObject().put("phone", phone).put("region_code", "86").put("code", code).put("login_type", 1)
        vm.phoneLogin(phone, false, LoginType.Phone, json, r)
        backend.awaitUntil { r.auth != null || r.error != null }
        return r
    }

    @Test
    fun issuedCodeLogsInNewUser() {
        AuthManager.clearAuth()
        val vm = LoginViewModel()
        sendCode(vm)
        val code = AuthEndpoints.codeFor(backend.server, phone)
        // The server must have issued a code for this phone before the login can use it.
        assertNotNull(code)

        val r = login(vm, code)
        assertEquals(null, r.error)
        backend.awaitUntil { AuthManager.isLoggedIn() }
        // The login created exactly one account with this phone, and its mid must be what
        // AuthManager now holds.
        val account = backend.server.state.accounts.values.single { it.phone == phone }
        assertEquals(account.mid, AuthManager.getMemberId())
        // Both the returned auth and AuthManager report the account as newly registered.
        assertTrue(r.auth!!.isNewUser())
        assertTrue(AuthManager.isNewRegisterUser())
    }

    @Test
    fun wrongOrEmptyCodeIsRefusedAndIssuedCodeWorksOnce() {
        AuthManager.clearAuth()
        val vm = LoginViewModel()
        sendCode(vm)
        val code = AuthEndpoints.codeFor(backend.server, phone)!!

        // Picks a six-digit code that cannot equal the issued one: if the issued code is 000000,
        // then 111111 is sent instead.
        val wrong = login(vm, if (code == "000000") "111111" else "000000")
        assertEquals(-6010, (wrong.error as ClientErrorException).errCode())
        val empty = login(vm, "")
        // An empty code gets the same -6010 as a wrong one.
        assertEquals(-6010, (empty.error as ClientErrorException).errCode())
        assertFalse(AuthManager.isLoggedIn())

        // The issued code still works after two failed attempts, so failures do not use it up.
        assertEquals(null, login(vm, code).error)
        // a code logs in once
        assertEquals(-6010, (login(vm, code).error as ClientErrorException).errCode())
    }
}
