/*
 * Walks from UserAccountSettingActivity through PersonalInfoExportIntroActivity to
 * PersonalInfoExportEmailActivity, building each screen from the intent the one before started. On
 * the e-mail screen, a malformed address leaves submit disabled and opens no dialog. A valid
 * address enables it, and confirming sends it to /account/migration_export and starts the account
 * settings screen.
 */
package com.garnenix.us.maga.ui.settingv2.personalinfoexport

import android.view.View
import android.widget.EditText
import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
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
import org.robolectric.shadows.ShadowDialog
import unnamed.JsonUtils

@RunWith(RobolectricTestRunner::class)
class PersonalInfoExportEmailActivityTest {

    @get:Rule
    val backend = BackendRule()

    // Account settings -> export -> e-mail: a bad address can't be sent; a good one, once
    // confirmed, is sent and brings back the account settings.
    @Test
    fun exportGoesOutOnlyForAValidAddress() {
        val user = backend.server.state.newAccount("device-export", LoginType.Phone.type, 1, "export")
        runBlocking { AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java)) }

        val account = Robolectric.buildActivity(UserAccountSettingActivity::class.java).setup()
        account.get().findViewById<View>(R.id.personal_info_export)!!.performClick()
        val intro = Robolectric.buildActivity(PersonalInfoExportIntroActivity::class.java,
            shadowOf(account.get()).nextStartedActivity).setup()
        intro.get().findViewById<View>(R.id.apply_button)!!.performClick()
        val email = Robolectric.buildActivity(PersonalInfoExportEmailActivity::class.java,
            shadowOf(intro.get()).nextStartedActivity).setup()
        val input = email.get().findViewById<EditText>(R.id.email_input)!!
        val submit = email.get().findViewById<View>(R.id.submit_button)!!

        input.setText("not-an-address")
        assertFalse(submit.isEnabled)
        // Clicks the disabled button anyway; no confirm dialog may appear.
        submit.performClick()
        assertEquals(null, ShadowDialog.getLatestDialog())

        input.setText("me@example.com")
        assertTrue(submit.isEnabled)
        // Advances the main looper a second before the click that must open the dialog.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        submit.performClick()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.dialog_positive)!!.performClick()
        // peek leaves the intent queued, so the next line can still take and check it.
        backend.awaitUntil { shadowOf(email.get()).peekNextStartedActivity() != null }
        assertEquals(UserAccountSettingActivity::class.java.name, shadowOf(email.get()).nextStartedActivity.component?.className)
        // single() fails unless exactly one export request was made.
        assertEquals("me@example.com", backend.server.requests("/account/migration_export").single().body.getString("email"))
        assertEquals(listOf<String>(), backend.server.unhandled())
        // Destroys the screens in reverse order of creation.
        email.destroy(); intro.destroy(); account.destroy()
    }
}
