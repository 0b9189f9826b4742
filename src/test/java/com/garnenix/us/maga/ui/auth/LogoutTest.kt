/*
 * Checks the two ways a signed-in user leaves: AuthManager.logout, and the confirm button of
 * ActivityLogout, against the BackendRule's server. The @Before logs in by SMS code through
 * LoginViewModel, so each test starts as a phone account. Both tests then expect AuthManager to
 * end on a guest with a different member id.
 */
package com.garnenix.us.maga.ui.auth

import backend.AuthEndpoints
import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.model.LoginViewModel
import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.member.logout.ActivityLogout
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AuthAction

/** Log out, or delete the account; either way the device goes on as a guest. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    @get:Rule
    val backend = BackendRule()

    @Before
    fun logInByCode() {
        // Cleared first so that isLoggedIn reports this login, not state left by an earlier test.
        AuthManager.clearAuth()
        val vm = LoginViewModel()
        var done = false
        val action = object : AuthAction {
            override fun setLoading(loading: Boolean, type: LoginType) {}
            override fun onSuccess(auth: XCAuth, type: LoginType) { done = true }
            // An error throws out of the callback instead of setting done.
            override fun onError(t: Throwable, type: LoginType) { throw AssertionError(t) }
        }
        val phone = JSONObject().put("phone", "13800000080").put("region_code", "86")
        vm.sendLoginSMSCode(LoginType.Phone, phone, action) {}
        backend.awaitUntil { done }
        // done is reused for the second call, so it is reset between the code request and the
        // login.
        done = false
        // put adds the code to the same phone object that was sent with the code request.
        vm.phoneLogin("13800000080", false, LoginType.Phone, phone.put("code", AuthEndpoints.codeFor(backend.server, "13800000080")), action)
        // The setup waits until isLoggedIn also holds, not only until onSuccess has fired.
        backend.awaitUntil { done && AuthManager.isLoggedIn() }
    }

    @Test
    fun logoutLeavesAGuest() {
        val mid = AuthManager.getMemberId()
        var result: Boolean? = null
        // logout reports through its callback; result stays null until then.
        AuthManager.logout { result = it }
        backend.awaitUntil { result != null }

        assertTrue(result!!)
        assertFalse(AuthManager.isLoggedIn())
        assertEquals(LoginType.Guest, AuthManager.getLoginType())
        assertNotEquals(mid, AuthManager.getMemberId())
        // The member id AuthManager now holds is an account the server created, with isreg 0.
        assertEquals(0, backend.server.state.accounts[AuthManager.getMemberId()]!!.isreg)
    }

    @Test
    fun deleteAccountUnregistersAndLogsOut() {
        // Fetched before the click, since the member id changes once the account is deleted.
        val account = backend.server.state.accounts[AuthManager.getMemberId()]!!
        val activity = Robolectric.buildActivity(ActivityLogout::class.java).setup().get()
        activity.findViewById<View>(R.id.confirm)!!.performClick()
        backend.awaitUntil { activity.isFinishing && !AuthManager.isLoggedIn() }

        assertEquals(1, account.extra.optInt("unregistered"))
        // LOGOUT_DONE must be under KEY_LOGOUT_BACK_CODE; a missing extra reads as the default 0
        // and fails the check.
        assertEquals(ActivityLogout.LOGOUT_DONE, shadowOf(activity).resultIntent.getIntExtra(ActivityLogout.KEY_LOGOUT_BACK_CODE, 0))
        // The switch to a guest login type is awaited on its own, after the logout itself.
        backend.awaitUntil { AuthManager.getLoginType() == LoginType.Guest }
        assertNotEquals(account.mid, AuthManager.getMemberId())
    }
}
