package com.garnenix.us.maga.ui.auth.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.AuthEndpoints
import backend.BackendRule
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.ui.auth.AuthManager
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

/** J05.2 on the screen: phone, SMS code typed into the boxes, and a new user fills in the profile, which the Me tab shows. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginActivityTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun codeLoginOfNewUserFillsInTheProfileShownOnTheMeTab() {
        resetToFirstLaunch()
        val activity = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()
        val view = activity.findViewById<PhoneLoginNewView>(R.id.phoneLoginView)!!
        view.binding.phoneInput.setText("13800000020")
        view.binding.bindProtocolCheckboxBelow.performClick()
        view.binding.getVerifyCode.performClick()
        backend.awaitUntil { view.isCodeInputMode() }

        val code = AuthEndpoints.codeFor(backend.server, "13800000020")!!
        val boxes = (0 until view.binding.verificationCode.childCount).map { view.binding.verificationCode.getChildAt(it) as EditText }
        code.forEachIndexed { i, c -> boxes[i].setText(c.toString()) }

        backend.awaitUntil { AuthManager.isLoggedIn() }
        assertTrue(AuthManager.isNewRegisterUser())
        backend.awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ActivityEditProfileSimple::class.java.name, shadowOf(activity).peekNextStartedActivity().component?.className)

        // the new user's profile is submitted, kept, and shown on the Me tab
        val profile = Robolectric.buildActivity(ActivityEditProfileSimple::class.java, shadowOf(activity).nextStartedActivity).setup()
        profile.get().findViewById<EditText>(R.id.edit_name)!!.setText("Lily")
        profile.get().findViewById<View>(R.id.age4)!!.performClick()
        profile.get().findViewById<View>(R.id.next_button)!!.performClick()
        backend.awaitUntil { profile.get().isFinishing }
        assertEquals("Lily", backend.server.state.accounts.values.single { it.phone == "13800000020" }.name)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<View>(R.id.tabProfileItem)!!.performClick()
        backend.awaitUntil { main.get().findViewById<TextView>(R.id.comment_text)?.text?.toString() == "Lily" }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        listOf(main, profile).forEach { it.pause().stop().destroy() }
    }

    @Test
    fun shortPhoneSendsNothingAndUncheckedProtocolAsksFirst() {
        AuthManager.clearAuth()
        val activity = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()
        val view = activity.findViewById<PhoneLoginNewView>(R.id.phoneLoginView)!!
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
        assertEquals(0, backend.server.requests("/verifycode/login").size)
        assertEquals(null, AuthEndpoints.codeFor(backend.server, "13800000021"))
    }
}
