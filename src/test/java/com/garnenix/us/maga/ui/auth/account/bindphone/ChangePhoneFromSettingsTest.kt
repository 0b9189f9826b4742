/*
 * Changes the phone number through the real settings screens, while the backend from BackendRule
 * issues and checks the SMS codes. next catches each screen's start by waiting for its intent and
 * then builds the launched activity, so screens come up in the same order the app starts them.
 * enterCode types the code the server issued, one character per box. withText finds a dialog's
 * button by its label. At the end, the test checks both the stored member and the settings row for
 * the masked new number.
 */
package com.garnenix.us.maga.ui.auth.account.bindphone

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.AuthEndpoints
import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.account.VerificationCodeView
import com.garnenix.us.maga.ui.settingv2.UserAccountSettingActivity
import com.garnenix.us.maga.ui.widget.item.SettingItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.JsonUtils

/** The phone changes from the account settings (old phone's code, then the new one's) and the settings show the new one. */
@RunWith(RobolectricTestRunner::class)
class ChangePhoneFromSettingsTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Waits until from has queued a start, then takes that intent and sets up an activity of the
     * named class with it. Taking the intent consumes it, so each started screen is returned only
     * once.
     */
    private fun next(from: Activity): Activity {
        backend.awaitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Reads the code the backend issued for phone and fills one box per character. If no code was
     * sent to that number, the !! fails.
     */
    private fun enterCode(screen: Activity, phone: String) {
        val code = AuthEndpoints.codeFor(backend.server, phone)!!
        val boxes = screen.findViewById<VerificationCodeView>(R.id.verification_code)!!
        code.forEachIndexed { i, c -> (boxes.getChildAt(i) as EditText).setText(c.toString()) }
    }

    /**
     * Searches the view tree depth-first for the first TextView whose text equals text, and
     * returns null when none matches.
     */
    private fun withText(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { withText(v.getChildAt(it), text) }
        else -> null
    }

    // Settings -> change phone -> old phone's code -> new phone's code -> the settings row shows the new phone.
    @Test
    fun changedPhoneShowsInSettings() {
        val account = backend.server.state.newAccount("d1", 2, 1, null)
        account.phone = "13800000091"
        account.extra.put("auth_key", "86:13800000091")
        // Stores the account's auth as the logged-in session, so the settings screen opens as this
        // account.
        runBlocking { AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(account.auth(false).toString(), XCAuth::class.java)) }

        val settings = Robolectric.buildActivity(UserAccountSettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.bind_phone)!!.performClick()
        // The bind-phone row opens a dialog, and its button labelled 更换 starts the change flow.
        withText(ShadowDialog.getLatestDialog().window!!.decorView, "更换")!!.performClick()
        val first = next(settings) as ActivityPhoneBind
        first.findViewById<View>(R.id.current_action_button)!!.performClick()
        val old = next(first)
        // The old number's code is entered first; only after it is accepted does the app open the
        // page for the new number.
        enterCode(old, "13800000091")
        val second = next(old) as ActivityPhoneBind
        second.findViewById<EditText>(R.id.phone_input)!!.setText("13900000092")
        second.findViewById<View>(R.id.new_action_button)!!.performClick()
        val new = next(second) as ActivityBindVerifyNewPhone
        enterCode(new, "13900000092")
        // The toast is the success signal. Waiting on it makes sure the bind request has finished
        // before the member is read.
        backend.awaitUntil { ShadowToast.getTextOfLatestToast() == "手机号换绑成功" }

        // The member record now holds the new number masked: the first 3 digits, four stars, then
        // the last 4 digits.
        assertEquals("139****0092", MagaUsage.getMember()?.phone)
        val back = next(new) as UserAccountSettingActivity
        assertEquals("139****0092", (back.findViewById<View>(R.id.bind_phone) as SettingItem).descView?.text.toString())
        // Every request the screens made had a handler on the backend.
        assertTrue(backend.server.unhandled().isEmpty())
        listOf(new, second, old, first, settings, back).forEach { it.finish() }
    }
}
