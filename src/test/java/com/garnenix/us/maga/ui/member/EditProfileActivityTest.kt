/*
 * Walks the cover change through the editor's chain of activity results, reading each started
 * intent in turn. The test answers the picker with a content URI, writes the crop output itself
 * and answers the crop. It then waits for the upload before saving. Success is checked on both
 * sides: the account's stored extra on the server and the app's MagaUsage.member must hold the
 * same cover id, and the cover url must point at an image path.
 */
package com.garnenix.us.maga.ui.member

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import backend.BackendRule
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.FileOutputStream

/** Cover: on the profile editor (`pengpeng://to_edit_profile`) a picked cover is cropped, uploaded, shown, and saved as the member's cover. */
@RunWith(RobolectricTestRunner::class)
class EditProfileActivityTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun aPickedCoverIsUploadedAndSaved() {
        val me = backend.signIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The editor opens through its scheme, and the started intent is read off the host page.
        assertTrue(CocoSchemeUtil.openScheme(host, "pengpeng://to_edit_profile"))
        val controller = Robolectric.buildActivity(EditProfileActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val page = controller.get()

        page.findViewById<View>(R.id.edit_bg_image)!!.performClick()
        // The first result request asks for content to pick and is answered with a media URI.
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
        // the crop screen writes the cropped picture where it is told and answers request 71
        val crop = shadowOf(page).nextStartedActivityForResult
        assertEquals("com.android.camera.action.CROP", crop.intent.action)
        // The crop intent names its output file in EXTRA_OUTPUT; an 8x8 PNG is written there
        // before the crop is answered with an empty Intent.
        FileOutputStream(crop.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!).use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, Intent())

        // the uploaded cover shows on the page
        val cover = page.findViewById<ImageView>(R.id.edit_bg_image)!!
        // A /upload/genid request shows the upload began, and the drawable shows the cover was set
        // on the view.
        backend.awaitUntil { backend.server.requests("/upload/genid").isNotEmpty() && cover.drawable != null }
        // a new member picks a gender before the save is offered
        page.findViewById<View>(R.id.gender_male)!!.performClick()
        page.findViewById<View>(R.id.save)!!.performClick()
        backend.awaitUntil { page.isFinishing }
        // The saved cover id lands in the account's extra on the server.
        assertTrue(me.extra.optLong("cover") > 0)
        assertEquals(me.extra.getLong("cover"), MagaUsage.member!!.cover)
        assertTrue(MagaUsage.member!!.coverUrl!!.preferredUrl!!.contains("/img/"))
        assertEquals(emptyList<String>(), backend.server.unhandled())
        // Destroyed, not only finished, once the checks are done.
        controller.pause().stop().destroy()
    }
}
