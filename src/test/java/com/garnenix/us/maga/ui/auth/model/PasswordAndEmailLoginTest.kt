/*
 * Runs LoginViewModel's password and e-mail code logins against the server held by BackendRule,
 * then checks what the AuthAction callbacks received and what AuthManager now holds. Every login
 * call goes through run, which passes in a fresh Recorder and blocks until that recorder holds
 * either an auth or an error. The phone test first makes an account by code login, sets a password
 * on the server's stored copy of it, and then clears the local login, so each password attempt
 * starts logged out. Afterwards, the server's request log shows what the client actually sent.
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AuthAction
import unnamed.AuthUtils

/** Phone or e-mail + password login, and e-mail code login. */
@RunWith(RobolectricTestRunner::class)
class PasswordAndEmailLoginTest {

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
     * Waits for either outcome, so a failing call still returns. The caller decides which field to
     * assert on.
     */
    private fun run(block: (Recorder) -> Unit): Recorder {
        val r = Recorder()
        block(r)
        backend.awaitUntil { r.auth != null || r.error != null }
        return r
    }

    /** A registered phone account with a password, made the way the app makes one: code login. */
    private fun registerPhone(vm: LoginViewModel, phone: String, password: String) {
        // The trailing lambda does nothing here; run returns once the send has reported through
        // the recorder.
        run { vm.sendLoginSMSCode(LoginType.Phone, JSONObject().put("phone", phone).put("region_code", "86"), it) {} }
        // Reads back the code the server issued for this phone, as the user would receive it.
        val code = AuthEndpoints.codeFor(backend.server, phone)
        // The second argument is false here, with a code in the body. The password logins below
        // pass true with a pw field instead.
        run { vm.phoneLogin(phone, false, LoginType.Phone, JSONObject().put("phone", phone).put("region_code", "86").put("code", code), it) }
        // single fails unless exactly one account has this phone. The password is stored in the
        // same encoded form the client sends, so a later pw login can match it.
        backend.server.state.accounts.values.single { it.phone == phone }.password = AuthUtils.encodePassword(password)
        // Drops the session the code login created, so the password attempts begin logged out.
        AuthManager.clearAuth()
    }

    @Test
    fun phonePasswordLogin() {
        AuthManager.clearAuth()
        val vm = LoginViewModel()
        registerPhone(vm, "13800000002", "secret88")
        // The password is encoded here, so every body built by pw carries the encoded form that
        // the server compares.
        fun pw(p: String) = JSONObject().put("phone", "13800000002").put("region_code", "86").put("pw", AuthUtils.encodePassword(p))

        val wrong = run { vm.phoneLogin("13800000002", true, LoginType.Phone, pw("wrong999"), it) }
        // A wrong password for a known phone gives error code -6029 and leaves no session.
        assertEquals(-6029, (wrong.error as ClientErrorException).errCode())
        assertFalse(AuthManager.isLoggedIn())
        val unknown = run {
            // Reuses the body builder but overwrites phone, so the unknown number is what the
            // server sees.
            vm.phoneLogin("13900000000", true, LoginType.Phone, pw("secret88").put("phone", "13900000000"), it)
        }
        // A phone with no account gives -6003, even with a password that matches another account.
        assertEquals(-6003, (unknown.error as ClientErrorException).errCode())

        val ok = run { vm.phoneLogin("13800000002", true, LoginType.Phone, pw("secret88"), it) }
        assertEquals(null, ok.error)
        // The login state may lag behind the success callback, so it is polled rather than read
        // once.
        backend.awaitUntil { AuthManager.isLoggedIn() }
        assertEquals(backend.server.state.accounts.values.single { it.phone == "13800000002" }.mid, AuthManager.getMemberId())
        // Among all /account/login requests, exactly one carried this phone with the correct
        // encoded password. The wrong and unknown attempts each differ in one field.
        assertEquals(1, backend.server.requests("/account/login").count { it.body.optString("phone") == "13800000002" && it.body.optString("pw") == AuthUtils.encodePassword("secret88") })
    }

    @Test
    fun emailCodeLogin() {
        AuthManager.clearAuth()
        val vm = LoginViewModel()
        // E-mail sends use the email key and carry no region code.
        run { vm.sendLoginSMSCode(LoginType.Email, JSONObject().put("email", "a@b.example"), it) {} }
        // The send must reach the e-mail code endpoint exactly once.
        assertEquals(1, backend.server.requests("/account/get_email_login_code").size)
        val code = AuthEndpoints.codeFor(backend.server, "a@b.example")

        val ok = run { vm.phoneLogin("a@b.example", false, LoginType.Email, JSONObject().put("email", "a@b.example").put("code", code), it) }
        assertEquals(null, ok.error)
        backend.awaitUntil { AuthManager.isLoggedIn() }
        // The returned auth keeps the login type it was created with.
        assertEquals(LoginType.Email, ok.auth!!.getLoginType())
    }
}
