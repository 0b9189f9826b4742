/*
 * Drives UserAccountLoginActivity's e-mail login against the BackendRule's server. The account is
 * made with an e-mail auth_key and an encoded password. The phone-number view then takes the
 * address, and the password view takes a too-short, a wrong and then the right password. The wrong
 * one must show the e-mail error text and leave the user logged out. The right one finishes the
 * activity with is_finish_login set.
 */
package com.garnenix.us.maga.ui.auth

import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.widget.login.EditPasswordView
import com.garnenix.us.maga.ui.widget.login.EditPhoneNumberView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AuthUtils

/** On the screen: e-mail + password; a wrong password is told under the field, the right one signs in. */
@RunWith(RobolectricTestRunner::class)
class UserAccountLoginActivityTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Every test starts logged out, so the member id check reflects only this login.
     */
    @Before
    fun loggedOut() = AuthManager.clearAuth()

    @Test
    fun emailPasswordLogin() {
        val account = backend.server.state.newAccount("d1", 0x1000, 1, null)
        account.extra.put("auth_key", "a@b.example").put("email", "a@b.example")
        // Stored in the AuthUtils.encodePassword form, the same form the reset tests find on the
        // server after a password change.
        account.password = AuthUtils.encodePassword("secret88")
        val intent = Intent(RuntimeEnvironment.getApplication(), UserAccountLoginActivity::class.java)
            .putExtra("__intent_third_auth", LoginType.Email)
        val activity = Robolectric.buildActivity(UserAccountLoginActivity::class.java, intent).setup().get()

        activity.findViewById<EditPhoneNumberView>(R.id.number_edit)!!.binding.etPhone.setText("a@b.example")
        activity.findViewById<View>(R.id.password_toggle)!!.performClick()
        val password = activity.findViewById<EditPasswordView>(R.id.password_edit)!!.binding.etPassword
        val login = activity.findViewById<View>(R.id.login_button)!!
        // Five characters keep the login button disabled; eight, as in wrong999, enable it.
        password.setText("12345")
        assertFalse(login.isEnabled)

        password.setText("wrong999")
        assertTrue(login.isEnabled)
        login.performClick()
        val error = activity.findViewById<TextView>(R.id.error_text)!!
        // The error text shows only after the server replies, so it is awaited rather than
        // asserted at once.
        backend.awaitUntil { error.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.pw_login_error_email), error.text.toString())
        assertFalse(AuthManager.isLoggedIn())

        password.setText("secret88")
        login.performClick()
        // Finishing marks the end of the login; the member id and the result flag are checked only
        // after it.
        backend.awaitUntil { activity.isFinishing }
        assertEquals(account.mid, AuthManager.getMemberId())
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("is_finish_login", false))
    }
}
