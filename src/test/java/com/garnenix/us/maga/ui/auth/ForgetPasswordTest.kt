/*
 * Runs the forgot-password flow against the BackendRule's server. A code is requested for a phone,
 * read back from the server with AuthEndpoints.codeFor, checked, and then used to set a new
 * password. This is done through ForgetPasswordViewModel directly and through LoginViewModel's
 * callback API, and ForgetPasswordActivity's code field is also checked on its own. Each test
 * seeds its own account with a distinct phone number, so no test relies on another's codes or
 * accounts.
 */
package com.garnenix.us.maga.ui.auth

import android.content.Intent
import android.widget.EditText
import backend.AuthEndpoints
import backend.BackendRule
import com.garnenix.us.maga.ui.auth.account.password.reset.ActivityForgetResetPwVerifyCode
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.model.LoginViewModel
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AuthAction
import unnamed.AuthUtils
import unnamed.ForgetPasswordViewModel

/** Forgot password: code to the phone, the code is checked, the new password is set and signs in. */
@RunWith(RobolectricTestRunner::class)
class ForgetPasswordTest {

    /**
     * A fresh backend for each test; its server state holds the accounts and issued codes that the
     * assertions read.
     */
    @get:Rule
    val backend = BackendRule()

    @Test
    fun resetByCodeThenNewPasswordIsStored() = runBlocking {
        val account = backend.server.state.newAccount("d1", 2, 1, null)
        // auth_key joins region code 86 and the number with a colon, the same region_code and
        // phone that LoginViewModel's requests carry in the third test.
        account.extra.put("auth_key", "86:13800000009")
        account.phone = "13800000009"
        val vm = ForgetPasswordViewModel()

        // Besides returning true, this call makes the server issue a code for the number, as
        // codeFor finding one right after shows.
        assertTrue(vm.checkResendAllowed("13800000009"))
        // codeFor reads the code the server issued for this number; the !! fails the test if none
        // was issued.
        val code = AuthEndpoints.codeFor(backend.server, "13800000009")!!
        // Picks a code sure to differ from the real one: if the issued code is 000000 it tries
        // 111111, otherwise 000000. The rejection is thus checked whatever code was issued.
        assertFalse(vm.verifyPhoneCode("13800000009", if (code == "000000") "111111" else "000000"))
        assertTrue(vm.verifyPhoneCode("13800000009", code))

        val auth = vm.resetPassword("13800000009", code, "newpass88")
        assertNotNull(auth)
        // The returned auth belongs to the account matched by phone: its aid is that account's mid
        // as a string.
        assertEquals(account.mid.toString(), auth!!.aid)
        // The server keeps the AuthUtils encoding of the new password, not the plain text.
        assertEquals(AuthUtils.encodePassword("newpass88"), account.password)
    }

    @Test
    fun unknownPhoneGetsNoReset() = runBlocking {
        val vm = ForgetPasswordViewModel()
        // The code request succeeds for a number no account has, so the refusal below comes from
        // the check alone.
        assertTrue(vm.checkResendAllowed("13900000001"))
        val code = AuthEndpoints.codeFor(backend.server, "13900000001")!!
        // the code is right but no account has this phone
        assertFalse(vm.verifyPhoneCode("13900000001", code))
    }

    /** The forgot-password screen of the account login (ForgetPasswordActivity, LoginViewModel): the reset signs in. */
    @Test
    fun resetFromAccountLoginSignsIn() {
        // AuthManager's login state carries over within the JVM, so it is cleared here; otherwise
        // isLoggedIn could already be true before the reset.
        AuthManager.clearAuth()
        val account = backend.server.state.newAccount("d1", 2, 1, null)
        account.extra.put("auth_key", "86:13800000012")
        account.phone = "13800000012"
        val vm = LoginViewModel()
        // phone() builds a new JSONObject on each call because JSONObject.put mutates it. The
        // reset calls add pw and code to their own copies, and the code request sends neither.
        fun phone() = JSONObject().put("phone", "13800000012").put("region_code", "86")
        // call runs one LoginViewModel method with an AuthAction that records completion. It then
        // blocks until onSuccess or onError fires, and returns the error, or null on success.
        fun call(block: (AuthAction) -> Unit): Throwable? {
            var done = false
            var error: Throwable? = null
            block(object : AuthAction {
                override fun setLoading(loading: Boolean, type: LoginType) {}
                override fun onSuccess(auth: XCAuth, type: LoginType) { done = true }
                override fun onError(t: Throwable, type: LoginType) { error = t; done = true }
            })
            // done is set from the callback; awaitUntil keeps checking it, so call returns only
            // after the view model has reported.
            backend.awaitUntil { done }
            return error
        }

        assertEquals(null, call { vm.requestVerifyCode(true, LoginType.Phone, phone(), it) })
        val code = AuthEndpoints.codeFor(backend.server, "13800000012")!!
        // The password is encoded before it goes into the request, and the check at the end
        // compares the account's stored password to this same value.
        val pw = AuthUtils.encodePassword("newpass77")
        // The code "x" cannot match. The refusal reaches onError as a ClientErrorException with
        // errCode -6010, and the failed reset must leave nobody logged in.
        val wrong = call { vm.resetPassword(false, "13800000012", true, LoginType.Phone, phone().put("pw", pw).put("code", "x"), it) }
        assertEquals(-6010, (wrong as ClientErrorException).errCode())
        assertFalse(AuthManager.isLoggedIn())

        // With the real code the reset does two things: it stores the encoded password, and it
        // signs in as that account, so AuthManager's member id becomes its mid.
        assertEquals(null, call { vm.resetPassword(false, "13800000012", true, LoginType.Phone, phone().put("pw", pw).put("code", code), it) })
        assertEquals(pw, account.password)
        assertEquals(account.mid, AuthManager.getMemberId())
        assertTrue(AuthManager.isLoggedIn())
    }

    /** The reset screen as the security centre opens it: a typed code stays while the fields are checked. */
    @Test
    fun resetScreenKeepsTheTypedCode() {
        // Extras under the keys the activity reads: login type Phone, the number, and false under
        // __intent_extra.
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), ForgetPasswordActivity::class.java)
            .putExtra("__intent_third_auth", LoginType.Phone).putExtra("__intent_data", "13800000013").putExtra("__intent_extra", false)
        // setup() takes the activity through create, start and resume, so the field and anything
        // attached to it are live before text is typed.
        val activity = Robolectric.buildActivity(ForgetPasswordActivity::class.java, intent).setup().get()
        val code = activity.findViewById<EditText>(R.id.et_code)!!
        code.setText("1234")
        // Reading back right after setText catches any handler that clears or rewrites the code
        // field.
        assertEquals("1234", code.text.toString())
    }
}
