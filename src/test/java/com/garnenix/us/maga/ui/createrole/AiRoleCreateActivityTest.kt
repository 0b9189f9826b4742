/*
 * Builds AiRoleCreateActivity as a signed-in user and checks that every text field and stage field
 * shows a non-blank title. It then fills in the whole form by clicks and typing, and checks the
 * body the page sends to /character/save_private_role_profile. Pictures come through
 * galleryWithOnePicture and pickPicture from MeTabRoleCreateTest.kt. Text goes in through type,
 * which focuses the field, sets the text, and then lets the main looper run for 300 ms so that
 * posted work finishes before the next step.
 */
package com.garnenix.us.maga.ui.createrole

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.createrole.role.galleryWithOnePicture
import com.garnenix.us.maga.ui.createrole.role.pickPicture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The role create page (AiRoleCreateActivity): each field shows its title and has room for typed text; a role filled in by touch is saved. */
@RunWith(RobolectricTestRunner::class)
class AiRoleCreateActivityTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Advances the main looper by 300 ms of virtual time, running anything posted within that
     * span.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun type(field: EditText, text: String) {
        field.requestFocus()
        field.setText(text)
        idle()
    }

    @Test
    fun fieldsShowTheirTitlesAndARoleFilledByTouchIsSaved() {
        backend.signIn()
        val page = Robolectric.buildActivity(AiRoleCreateActivity::class.java).setup().get()
        val fields = listOf(R.id.persona_input, R.id.appearance_input, R.id.on_word_input, R.id.chat_style_input, R.id.personality_input,
            R.id.impression_input, R.id.public_setting_input, R.id.private_setting_input, R.id.scene_setting_input, R.id.greeting_input)
        val stages = listOf(R.id.peng_ran_input, R.id.jiao_zhi_input, R.id.ming_tu_input, R.id.tong_zhou_input, R.id.shi_yan_input)
        // The ten fields and five stages differ in their input children, but all fifteen carry a
        // desc title view.
        for (id in fields + stages) {
            val title = page.findViewById<View>(id)!!.findViewById<TextView>(R.id.desc)!!
            // The resource entry name is the assertion message, so a failure names the field.
            assertTrue(page.resources.getResourceEntryName(id), title.text.isNotBlank())
        }

        // Installs the one-picture gallery before any picture tile is tapped.
        galleryWithOnePicture(page)
        pickPicture(page, page.findViewById(R.id.add_pic_avatar)!!)
        // the background "+" a user sees is the entry the page listens on
        val bgPlus = page.findViewById<View>(R.id.bg_pic_wrap)!!
        // The background entry must have a real size, so that the tap below lands on a view a user
        // could touch.
        assertTrue(bgPlus.width > 0 && bgPlus.height > 0)
        pickPicture(page, bgPlus)
        type(page.findViewById(R.id.name_input)!!, "小狐")
        // The saved body is later expected to carry gender 2 after this tap.
        page.findViewById<View>(R.id.female_btn)!!.performClick()
        for (id in fields) {
            val input = page.findViewById<View>(id)!!.findViewById<EditText>(R.id.edit_input)!!
            type(input, "短发，戴眼镜")
            // the input keeps at least the room its layout gives it, in which the typed text is drawn
            assertTrue(page.resources.getResourceEntryName(id), input.height >= input.minHeight)
        }
        for (id in stages) {
            type(page.findViewById<View>(id)!!.findViewById(R.id.stage_edit_input)!!, "慢慢靠近")
            type(page.findViewById<View>(id)!!.findViewById(R.id.private_edit_input)!!, "心事")
        }
        // The private share option is found inside public_status_view.
        page.findViewById<View>(R.id.public_status_view)!!.findViewById<View>(R.id.private_share_view)!!.performClick()
        page.findViewById<View>(R.id.protocol_select)!!.performClick()
        page.findViewById<View>(R.id.save)!!.performClick()
        idle()
        // Save shows a dialog, and its negative_button is the one after which the profile request
        // is sent.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.negative_button)!!.performClick()
        // The looper is idled on each poll so that posted work keeps running while the test waits
        // for the request.
        backend.awaitUntil { idle(); backend.server.requests("/character/save_private_role_profile").isNotEmpty() }
        // single fails if the profile was sent more than once.
        val saved = backend.server.requests("/character/save_private_role_profile").single().body
        assertEquals("小狐", saved.getString("name"))
        assertEquals(2, saved.getInt("gender"))
        // The text typed into each field reaches the body; appearance is the one checked.
        assertEquals("短发，戴眼镜", saved.getString("appearance"))
    }
}
