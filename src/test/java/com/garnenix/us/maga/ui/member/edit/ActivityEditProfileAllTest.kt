/*
 * Runs the profile edit screen ActivityEditProfileAll against the BackendRule server. Both tests
 * wait until the screen has requested get_user_info_edit_limit before tapping a row, because that
 * answer decides what a tap does. The first test opens the name and gender dialogs through the
 * dialog helper, saves each, and checks the signed-in account record. The second seeds an
 * edit_limit entry for the name field and expects a toast with its text instead of a dialog.
 */
package com.garnenix.us.maga.ui.member.edit

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Edit my profile on the Me tab's edit screen: the name and gender dialogs save; a field the backend's edit limit forbids opens no dialog. */
@RunWith(RobolectricTestRunner::class)
class ActivityEditProfileAllTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Idles the main looper 500 ms so the DialogFragment is committed and has a view; the cast
     * fails if no fragment has that tag.
     */
    private fun dialog(page: ActivityEditProfileAll, tag: String): View {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return (page.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    @Test
    fun nameAndGenderAreSavedFromTheScreen() {
        // me is the server-side account, so its name and extra show what the server saved.
        val me = backend.signIn()
        val controller = Robolectric.buildActivity(ActivityEditProfileAll::class.java).setup()
        val page = controller.get()
        backend.awaitUntil { backend.server.requests("/account/get_user_info_edit_limit").isNotEmpty() }
        val name = page.findViewById<View>(R.id.name_item)!!

        name.performClick()
        dialog(page, "NameModifyDlg").apply {
            findViewById<EditText>(R.id.name_input)!!.setText("新名字")
            findViewById<View>(R.id.save)!!.performClick()
        }
        // The row's content text changes only after the save round trip returns.
        backend.awaitUntil { name.findViewById<TextView>(R.id.content)!!.text.toString() == "新名字" }
        assertEquals("新名字", me.name)

        page.findViewById<View>(R.id.gender_item)!!.performClick()
        dialog(page, "GenderModifyDlg").apply {
            findViewById<View>(R.id.female_btn)!!.performClick()
            findViewById<View>(R.id.save)!!.performClick()
        }
        // Female is saved as gender 2 in the account's extra.
        backend.awaitUntil { me.extra.optInt("gender") == 2 }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        controller.pause().stop().destroy()
    }

    @Test
    fun aFieldTheEditLimitForbidsOpensNoDialog() {
        val me = backend.signIn()
        // The key is the member id and the field name joined by '>'; the value is the message the
        // screen must show.
        backend.server.state.table("edit_limit")["${me.mid}>name"] = "30天内只能修改一次"
        val controller = Robolectric.buildActivity(ActivityEditProfileAll::class.java).setup()
        val page = controller.get()
        backend.awaitUntil { backend.server.requests("/account/get_user_info_edit_limit").isNotEmpty() }
        // Idles so the limit answer is applied before the tap.
        shadowOf(Looper.getMainLooper()).idle()

        page.findViewById<View>(R.id.name_item)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("30天内只能修改一次", ShadowToast.getTextOfLatestToast())
        // No fragment under the tag means the dialog was never added.
        assertNull(page.supportFragmentManager.findFragmentByTag("NameModifyDlg"))
        controller.pause().stop().destroy()
    }
}
