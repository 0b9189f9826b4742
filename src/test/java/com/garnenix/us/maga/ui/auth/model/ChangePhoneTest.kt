/*
 * Changes a bound phone through two view models against the backend from BackendRule. The old
 * phone must be verified before the new one is bound. The first test drives LoginViewModel's
 * callbacks through run. The second calls BindPhoneViewModel's suspending methods inside
 * runBlocking, where the server names the bound phone only in masked form. Both tests end with the
 * new number on the server account.
 */
package com.garnenix.us.maga.ui.auth.model

import backend.AuthEndpoints
import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.AppSession
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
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
import org.robolectric.RobolectricTestRunner
import unnamed.AuthAction
import unnamed.BindPhoneViewModel
import unnamed.JsonUtils

/** Verify the phone bound now, then bind the new one; a wrong code is refused. */
@RunWith(RobolectricTestRunner::class)
class ChangePhoneTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Passes block an AuthAction that records the auth from onSuccess or the error from onError.
     * It waits until one of them arrives and returns both as a pair, one of them null.
     */
    private fun run(block: (AuthAction) -> Unit): Pair<XCAuth?, Throwable?> {
        var auth: XCAuth? = null
        var error: Throwable? = null
        block(object : AuthAction {
            override fun setLoading(loading: Boolean, type: LoginType) {}
            override fun onSuccess(a: XCAuth, type: LoginType) { auth = a }
            override fun onError(t: Throwable, type: LoginType) { error = t }
        })
        // setLoading is ignored, and only the first callback to arrive ends the wait.
        backend.awaitUntil { auth != null || error != null }
        return auth to error
    }

    @Test
    fun verifyOldPhoneThenBindNewPhone() {
        val account = backend.server.state.newAccount("d1", 2, 1, null)
        account.phone = "13800000030"
        account.extra.put("auth_key", "86:13800000030")
        runBlocking { AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(account.auth(false).toString(), XCAuth::class.java)) }
        val vm = LoginViewModel()

        // Sends a code to the bound phone. The empty JSON carries no number, so the session's own
        // phone is used.
        run { vm.sendCode(JSONObject(), it) }
        val wrong = run { vm.verifyOldPhone(JSONObject().put("code", "x"), it) }
        // A wrong code is refused with ClientErrorException code -6010.
        assertEquals(-6010, (wrong.second as ClientErrorException).errCode())
        val old = AuthEndpoints.codeFor(backend.server, "13800000030")!!
        // A null error means the real code verified the old phone.
        assertEquals(null, run { vm.verifyOldPhone(JSONObject().put("code", old), it) }.second)

        val newPhone = JSONObject().put("phone", "13900000031").put("region_code", "86")
        run { vm.sendVerifyCode(LoginType.Phone, newPhone, it) }
        val code = AuthEndpoints.codeFor(backend.server, "13900000031")!!
        // The session auth and the copied new-phone JSON plus its code bind the new number.
        // Copying through toString keeps newPhone itself unchanged.
        assertEquals(null, run { vm.bindPhone(AuthManager.getAuth(), JSONObject(newPhone.toString()).put("code", code), it) }.second)
        assertEquals("13900000031", account.phone)
        // Both the server account and the app session now report the new number.
        assertEquals("13900000031", AppSession.currentPhone())
    }

    /** The same change from the account settings (BindPhoneViewModel): the server names the bound phone masked. */
    @Test
    fun changeFromAccountSettings() = runBlocking {
        // The account is set up as in the first test, with a bound phone and a stored session.
        val account = backend.server.state.newAccount("d1", 2, 1, null)
        account.phone = "13800000032"
        account.extra.put("auth_key", "86:13800000032")
        AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(account.auth(false).toString(), XCAuth::class.java))
        val vm = BindPhoneViewModel()

        // The server returns the bound phone masked, and the later checks pass that masked form
        // back as it is.
        val masked = vm.checkPhonePermission()!!.phoneNum
        assertEquals("138****0032", masked)
        // The masked number counts as registered, and its code is checked against the backend's
        // record for the full number.
        assertTrue(vm.checkPhoneRegistered(masked))
        // The wrong code x is refused.
        assertFalse(vm.verifyPhoneCode(masked, "x"))
        assertTrue(vm.verifyPhoneCode(masked, AuthEndpoints.codeFor(backend.server, "13800000032")!!))

        assertTrue(vm.sendVerifyCode("13900000033"))
        // A wrong code returns null for the new number, and a right one returns a non-null result
        // and rebinds the server account.
        assertEquals(null, vm.bindNewPhone("13900000033", "x"))
        assertNotNull(vm.bindNewPhone("13900000033", AuthEndpoints.codeFor(backend.server, "13900000033")!!))
        assertEquals("13900000033", account.phone)
    }
}
