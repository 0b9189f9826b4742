/*
 * Checks the Me tab of MainActivity for a signed-in user and for a registered guest, against the
 * BackendRule server. Each test starts from the first-launch state set by firstLaunch and opens
 * the tab through meTab. It then taps views and checks the clipboard or the activity's next
 * started intent. The controller field lets close destroy the activity after each test.
 */
package com.garnenix.us.maga.ui.tabs

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.BackendRule
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.start.signInGuest
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.media.MediaActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.UrlBuilder

@RunWith(RobolectricTestRunner::class)
class TabMeV2FragmentTest {
    @get:Rule
    val backend = BackendRule()

    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun firstLaunch() = resetToFirstLaunch()

    @After
    fun close() {
        // Stays null if meTab never ran, and then nothing is destroyed.
        controller?.destroy()
    }

    /** MainActivity on its Me tab; returns the Me page's view. */
    private fun meTab(): View {
        val c = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }
        // The tab click posts fragment work to the main looper, and idling the looper runs it, so
        // the fragment exists before it is looked up.
        c.get().findViewById<View>(R.id.tabProfileItem)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() throws unless exactly one TabMeV2Fragment is attached.
        return c.get().supportFragmentManager.fragments.filterIsInstance<TabMeV2Fragment>().single().requireView()
    }

    // The Me tab shows the user's app id; the id row copies it, the avatar opens its preview, the FAQ entry its page.
    @Test
    fun idRowCopiesAvatarPreviewsFaqOpensItsPage() {
        val me = backend.signIn()
        val page = meTab()
        // The profile request must reach the server before the ID text is read.
        backend.awaitUntil { backend.server.requests("/user/my_profile").isNotEmpty() }
        // the account's own app user id, not its member id
        assertNotEquals(me.mid.toString(), me.oid)
        assertEquals("ID:${me.oid}", page.findViewById<TextView>(R.id.share_text)!!.text.toString())

        // Tapping the ID row copies the bare oid, without the "ID:" prefix, as the clipboard's
        // first item.
        page.findViewById<View>(R.id.author_wrap)!!.performClick()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(me.oid, clipboard.primaryClip!!.getItemAt(0).text.toString())

        page.findViewById<View>(R.id.avatar_view)!!.performClick()
        assertEquals(MediaActivity::class.java.name, shadowOf(controller!!.get()).nextStartedActivity.component!!.className)

        page.findViewById<View>(R.id.faq)!!.performClick()
        val faq = shadowOf(controller!!.get()).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, faq.component!!.className)
        // The FAQ page receives the address from UrlBuilder.getFaqUrl in its "url" extra.
        assertEquals(UrlBuilder.getFaqUrl(), faq.getStringExtra("url"))
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // A registered guest is in guest mode here: the avatar opens nothing, the settings entry asks to log in first.
    @Test
    fun guestIsAskedToLogIn() {
        // A guest sign-in with no BackendRule account, so no profile of the user's own is loaded.
        signInGuest()
        val page = meTab()
        page.findViewById<View>(R.id.avatar_view)!!.performClick()
        // Null means the avatar tap started no activity.
        assertNull(shadowOf(controller!!.get()).nextStartedActivity)
        page.findViewById<View>(R.id.setting)!!.performClick()
        assertEquals(PhoneLoginActivity::class.java.name, shadowOf(controller!!.get()).nextStartedActivity.component!!.className)
        // The ID row is not visible for a guest, so there is no ID to copy.
        assertTrue(page.findViewById<View>(R.id.author_wrap)!!.visibility != View.VISIBLE)
    }
}
