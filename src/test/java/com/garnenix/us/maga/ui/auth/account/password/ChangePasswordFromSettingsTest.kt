/*
 * Changes the password from the account settings, then proves the change by logging in with
 * passwords. The change runs through the real screens: settings, the change page, and the code
 * page, with next catching and building each started activity in turn. The code goes to the bound
 * phone, and the request names that phone in masked form. The second half logs out, then tries the
 * old password and the new one on the phone login page. Only the new one may log in.
 */
package com.garnenix.us.maga.ui.auth.account.password

import android.app.Activity
import android.view.View
import android.widget.EditText
import backend.AuthEndpoints
import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.account.VerificationCodeView
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.auth.login.view.PhoneLoginNewView
import com.garnenix.us.maga.ui.settingv2.UserAccountSettingActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AuthUtils
import unnamed.JsonUtils

/**
 * The password changes from the account settings, by the code sent to the bound phone (shown masked); the new
 * one then logs in with the phone, the old one no longer does.
 */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordFromSettingsTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Waits until from has queued a start, then takes that intent and sets up an activity of the
     * named class with it. Each started screen is returned once.
     */
    private fun next(from: Activity): Activity {
        backend.awaitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    // Settings -> change password (its input hinted, its button worded) -> the code of the masked phone; a wrong code is refused first.
    @Test
    fun changePasswordWithTheCodeSentToTheMaskedPhone() {
        val account = backend.server.state.newAccount("d1", 2, 1, null)
        account.phone = "13800000090"
        account.extra.put("auth_key", "86:13800000090")
        // The account's password is kept encoded with AuthUtils.encodePassword, so every check
        // below compares encoded forms.
        account.password = AuthUtils.encodePassword("oldpass12")
        runBlocking { AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(account.auth(false).toString(), XCAuth::class.java)) }

        val settings = Robolectric.buildActivity(UserAccountSettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.password)!!.performClick()
        val change = next(settings) as ActivityChangePassWord
        val input = change.findViewById<EditText>(R.id.password_input)!!
        assertEquals("请输入 8-20 位新密码", input.hint.toString())
        input.setText("newpass123")
        val getCode = change.findViewById<android.widget.TextView>(R.id.get_code_button)!!
        assertEquals("获取验证码", getCode.text.toString())
        // Runs pending main-looper work so the button is laid out and its enabled state is settled
        // before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(getCode.isEnabled && getCode.width > 0 && getCode.height > 0)
        getCode.performClick()
        val verify = next(change) as ActivityPasswordVerifyPhone
        // The code request carries the phone masked, as the settings screen knows it, and not the
        // full number.
        assertEquals("138****0090", backend.server.requests("/verifycode/password").last().body.optString("phone"))

        // codeFor returns the code the backend issued. The wrong guess below is 000000 unless that
        // happens to be the real code, in which case it is 111111, so the guess never matches.
        val code = AuthEndpoints.codeFor(backend.server, "13800000090")!!
        val boxes = verify.findViewById<VerificationCodeView>(R.id.verification_code)!!
        fun enter(digits: String) = digits.forEachIndexed { i, c -> (boxes.getChildAt(i) as EditText).setText(c.toString()) }
        // a wrong code is refused and changes nothing
        enter(if (code == "000000") "111111" else "000000")
        backend.awaitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertEquals(AuthUtils.encodePassword("oldpass12"), account.password)

        // Clears the boxes so the correct digits fill in again from the first box.
        boxes.reset()
        enter(code)
        backend.awaitUntil { ShadowToast.getTextOfLatestToast() == "密码设置成功" }
        assertEquals(AuthUtils.encodePassword("newpass123"), account.password)
        listOf(verify, change, settings).forEach { it.finish() }

        // the phone login page's password login takes the new password and refuses the old one
        AuthManager.clearAuth()
        // Opens a fresh phone login screen for each attempt, switches it to password mode, ticks
        // the protocol box and submits with the getVerifyCode button. The screen is finished right
        // away; the caller waits for the outcome.
        fun passwordLogin(password: String) {
            val login = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()
            val view = login.findViewById<PhoneLoginNewView>(R.id.phoneLoginView)!!
            view.binding.switchPaOrPhone.performClick()
            view.binding.phoneInput.setText("13800000090")
            view.binding.passwordInput.setText(password)
            view.binding.bindProtocolCheckboxBelow.performClick()
            view.binding.getVerifyCode.performClick()
            login.finish()
        }
        // With the session cleared just before, isLoggedIn can only turn true through one of these
        // password logins.
        passwordLogin("oldpass12")
        backend.awaitUntil { ShadowToast.getTextOfLatestToast() == "密码错误" }
        assertFalse(AuthManager.isLoggedIn())
        passwordLogin("newpass123")
        backend.awaitUntil { AuthManager.isLoggedIn() }
        // The login must land on the same account whose password was changed.
        assertEquals(account.mid, AuthManager.getMemberId())
        assertTrue(backend.server.unhandled().isEmpty())
    }
}
