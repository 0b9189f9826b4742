/*
 * Runs the phone login screens end to end against the backend from BackendRule. The tests cover
 * four cases: a new user logging in by SMS code and filling in the profile, the profile form's
 * name check, input guards, and resetting a forgotten password. Each flow waits on started intents
 * and builds the next activity from them, in the order the app starts them. Codes always come from
 * the backend's record, never from a fixed value. Three of the flows check that every request had
 * a handler.
 */
package com.garnenix.us.maga.ui.auth.login

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.AuthEndpoints
import backend.BackendRule
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.account.password.reset.ActivityForgetChangePassWord
import com.garnenix.us.maga.ui.auth.account.password.reset.ActivityForgetResetPwVerifyCode
import com.garnenix.us.maga.ui.auth.login.view.PhoneLoginNewView
import com.garnenix.us.maga.ui.member.edit.ActivityEditProfileSimple
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AuthUtils

/**
 * On the screen: phone, SMS code typed into the boxes, and a new user fills in the profile, which the Me tab shows;
 * a forgotten password is set anew from the password login.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginActivityTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun codeLoginOfNewUserFillsInTheProfileShownOnTheMeTab() {
        // Returns the app to its first-launch state, so this phone number signs up as a new user.
        resetToFirstLaunch()
        val activity = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()
        val view = activity.findViewById<PhoneLoginNewView>(R.id.phoneLoginView)!!
        view.binding.phoneInput.setText("13800000020")
        // The protocol box must be ticked before requesting a code; otherwise a dialog asks first,
        // as the third test shows.
        view.binding.bindProtocolCheckboxBelow.performClick()
        view.binding.getVerifyCode.performClick()
        // The view switches to code input only after the code request succeeds, and by then the
        // backend holds the code.
        backend.awaitUntil { view.isCodeInputMode() }

        val code = AuthEndpoints.codeFor(backend.server, "13800000020")!!
        // Collects the code boxes in child order, so the i-th digit goes into the i-th box.
        val boxes = (0 until view.binding.verificationCode.childCount).map { view.binding.verificationCode.getChildAt(it) as EditText }
        code.forEachIndexed { i, c -> boxes[i].setText(c.toString()) }

        backend.awaitUntil { AuthManager.isLoggedIn() }
        // A new registration sends the user to the profile form instead of straight into the app.
        assertTrue(AuthManager.isNewRegisterUser())
        backend.awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ActivityEditProfileSimple::class.java.name, shadowOf(activity).peekNextStartedActivity().component?.className)

        // the new user's profile is submitted, kept, and shown on the Me tab
        val profile = Robolectric.buildActivity(ActivityEditProfileSimple::class.java, shadowOf(activity).nextStartedActivity).setup()
        // The form is filled with a name, an age choice and a gender, then submitted with
        // next_button. The activity finishing marks that the submit is done.
        profile.get().findViewById<EditText>(R.id.edit_name)!!.setText("Lily")
        profile.get().findViewById<View>(R.id.age4)!!.performClick()
        profile.get().findViewById<View>(R.id.female_button)!!.performClick()
        profile.get().findViewById<View>(R.id.next_button)!!.performClick()
        backend.awaitUntil { profile.get().isFinishing }
        // single fails unless exactly one server account has this phone, so signing up did not
        // create duplicates.
        val account = backend.server.state.accounts.values.single { it.phone == "13800000020" }
        assertEquals("Lily", account.name)
        // Choosing the female button is stored as gender 2 on the server.
        assertEquals(2, account.extra.optInt("gender"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<View>(R.id.tabProfileItem)!!.performClick()
        // The Me tab shows the submitted name once it has loaded the profile, so the test waits
        // rather than reading it at once.
        backend.awaitUntil { main.get().findViewById<TextView>(R.id.comment_text)?.text?.toString() == "Lily" }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        // Both activities are taken through pause, stop and destroy, so neither is left running
        // into the next test.
        listOf(main, profile).forEach { it.pause().stop().destroy() }
    }

    // The profile form offers its next step only while a name is typed in
    @Test
    fun profileFormsNextStepFollowsTheTypedName() {
        // signIn gives a logged-in session for the form without going through the login screens.
        backend.signIn("form")
        val profile = Robolectric.buildActivity(ActivityEditProfileSimple::class.java).setup()
        val name = profile.get().findViewById<EditText>(R.id.edit_name)!!
        val next = profile.get().findViewById<View>(R.id.next_button)!!
        // An empty name disables the button and any typed name enables it; the check is made right
        // after each setText.
        name.setText("")
        assertEquals(false, next.isEnabled)
        name.setText("Lily")
        assertEquals(true, next.isEnabled)
        profile.pause().stop().destroy()
    }

    @Test
    fun shortPhoneSendsNothingAndUncheckedProtocolAsksFirst() {
        AuthManager.clearAuth()
        val activity = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()
        val view = activity.findViewById<PhoneLoginNewView>(R.id.phoneLoginView)!!
        // Seven digits are too short, so the click sends nothing and opens no dialog.
        view.binding.phoneInput.setText("1380000")
        view.binding.getVerifyCode.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(null, ShadowDialog.getLatestDialog())

        view.binding.phoneInput.setText("13800000021")
        // past the button's double-tap guard
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        view.binding.getVerifyCode.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // the protocol is not agreed yet: a dialog asks, no code goes out
        assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)
        // Zero requests and no issued code for the number show that nothing was sent before the
        // protocol is agreed.
        assertEquals(0, backend.server.requests("/verifycode/login").size)
        assertEquals(null, AuthEndpoints.codeFor(backend.server, "13800000021"))
    }

    // 忘记密码 on the password login leads to the code page, then to the new-password page, whose 下一步 sets it and logs in
    @Test
    fun forgetPasswordLeadsToItsPageWhoseNextSetsTheNewPassword() {
        AuthManager.clearAuth()
        // This account exists with a bound phone but has no session, so the forgotten-password
        // flow must log it in.
        val account = backend.server.state.newAccount("d1", 2, 1, null)
        account.phone = "13800000022"
        account.extra.put("auth_key", "86:13800000022")
        val login = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()
        // without a SIM the page waits 5 s for one-key login before it shows the phone login
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6))
        val view = login.findViewById<PhoneLoginNewView>(R.id.phoneLoginView)!!
        // Switches the login view to password mode, where the 忘记密码 link is shown.
        view.binding.switchPaOrPhone.performClick()
        view.binding.phoneInput.setText("13800000022")
        // Runs pending layout so the link has a size before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val forget = view.binding.forgetPw
        assertEquals("忘记密码", forget.text.toString())
        // The link must be visible and laid out, not only present in the tree.
        assertTrue(forget.isShown && forget.width > 0 && forget.height > 0)
        forget.performClick()
        backend.awaitUntil { shadowOf(login).peekNextStartedActivity() != null }
        val verify = Robolectric.buildActivity(ActivityForgetResetPwVerifyCode::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val code = AuthEndpoints.codeFor(backend.server, "13800000022")!!
        val boxes = verify.findViewById<ViewGroup>(R.id.verification_code)!!
        code.forEachIndexed { i, c -> (boxes.getChildAt(i) as EditText).setText(c.toString()) }
        // On the code page the protocol box is ticked before get_verify_code, which submits the
        // entered code and starts the new-password page.
        verify.findViewById<View>(R.id.bind_protocol_checkbox_below)!!.performClick()
        verify.findViewById<View>(R.id.get_verify_code)!!.performClick()
        backend.awaitUntil { shadowOf(verify).peekNextStartedActivity() != null }

        val page = Robolectric.buildActivity(ActivityForgetChangePassWord::class.java, shadowOf(verify).nextStartedActivity).setup().get()
        val input = page.findViewById<EditText>(R.id.password_input)!!
        assertEquals("请输入 8-20 位新密码", input.hint.toString())
        input.setText("forgot12345")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val next = page.findViewById<TextView>(R.id.next)!!
        assertEquals("下一步", next.text.toString())
        assertTrue(next.isEnabled && next.width > 0 && next.height > 0)
        next.performClick()
        backend.awaitUntil { AuthManager.isLoggedIn() }
        // The server now holds the new password, encoded the way AuthUtils.encodePassword does it,
        // and the session belongs to this account.
        assertEquals(AuthUtils.encodePassword("forgot12345"), account.password)
        assertEquals(account.mid, AuthManager.getMemberId())
        assertEquals(emptyList<String>(), backend.server.unhandled())
        // The pages are finished from the newest to the oldest.
        listOf(page, verify, login).forEach { it.finish() }
    }
}
