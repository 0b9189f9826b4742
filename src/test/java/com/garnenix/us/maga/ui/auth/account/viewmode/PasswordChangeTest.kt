/*
 * Sets and changes a password through two view models against the backend from BackendRule. logIn
 * runs before each test and stores an account with a bound phone as the session. Setting a
 * password takes three ordered steps: a code goes to the phone, requestOtp trades that code for a
 * one-time token, and resetPassword uses the token. Changing a password instead sends the old and
 * new passwords encoded. A wrong old password is refused with an error code.
 */
package com.garnenix.us.maga.ui.auth.account.viewmode

import backend.AuthEndpoints
import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.model.LoginViewModel
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AuthAction
import unnamed.AuthUtils
import unnamed.JsonUtils

/** Set a password (code to the bound phone, then its one-time token); change it with the old one. */
@RunWith(RobolectricTestRunner::class)
class PasswordChangeTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Set by logIn before each test. The tests change this server-side object and read its
     * password back.
     */
    private lateinit var account: backend.MagaBackend.Account

    @Before
    fun logIn() {
        account = backend.server.state.newAccount("d1", 2, 1, null)
        account.phone = "13800000050"
        account.extra.put("auth_key", "86:13800000050")
        runBlocking { AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(account.auth(false).toString(), XCAuth::class.java)) }
    }

    @Test
    fun setPasswordByCodeThenOtp() {
        val vm = PasswordViewModel()
        // The empty second argument is passed as it is, and sending still succeeds.
        vm.sendVerifyCode("13800000050", "")
        backend.awaitUntil { vm.sendCodeResult.value != null }
        assertEquals(true, vm.sendCodeResult.value)

        // The code is read from the backend after sendCodeResult arrives, so the code already
        // exists when it is read.
        vm.requestOtp(AuthEndpoints.codeFor(backend.server, "13800000050"))
        backend.awaitUntil { vm.otpResult.value != null }
        // otpResult must already hold the token, since resetPassword is given its value. The other
        // arguments are passed as they stand.
        vm.resetPassword(1, "13800000050", "", vm.otpResult.value, "newpass88", "86", true)
        backend.awaitUntil { vm.resetResult.value != null }
        assertEquals(true, vm.resetResult.value)
        assertEquals(AuthUtils.encodePassword("newpass88"), account.password)
        // The locally stored member gets the same encoded password as the server.
        assertEquals(account.password, AuthManager.getMember()!!.password)
    }

    @Test
    fun changeWithOldPasswordRefusesAWrongOne() {
        account.password = AuthUtils.encodePassword("oldpass88")
        val vm = LoginViewModel()
        // Runs one change with old as the old password. It returns the error given to onError, or
        // null after onSuccess; the done flag lets awaitUntil wait for either callback.
        fun change(old: String): Throwable? {
            var done = false
            var error: Throwable? = null
            val json = JSONObject().put("pw", AuthUtils.encodePassword("newpass99")).put("old_pw", AuthUtils.encodePassword(old))
            vm.resetPassword(true, null, false, LoginType.Phone, json, object : AuthAction {
                override fun setLoading(loading: Boolean, type: LoginType) {}
                override fun onSuccess(auth: XCAuth, type: LoginType) { done = true }
                override fun onError(t: Throwable, type: LoginType) { error = t; done = true }
            })
            backend.awaitUntil { done }
            return error
        }

        // A wrong old password comes back as ClientErrorException with code -6052 and leaves the
        // stored password unchanged.
        assertEquals(-6052, (change("wrongpass1") as ClientErrorException).errCode())
        assertEquals(AuthUtils.encodePassword("oldpass88"), account.password)
        assertEquals(null, change("oldpass88"))
        assertEquals(AuthUtils.encodePassword("newpass99"), account.password)
        // the stored login keeps working with the token the change gave
        assertEquals(account.token, AuthManager.getAuth()!!.token)
    }
}
