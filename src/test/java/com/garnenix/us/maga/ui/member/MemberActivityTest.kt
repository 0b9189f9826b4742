/*
 * Drives MemberActivity under Robolectric against the server held by BackendRule. Each test signs
 * in, adds a second account to the server state, opens that account's profile through the pengpeng
 * user link, and builds MemberActivity from the intent the host activity started. Checks then poll
 * with awaitUntil until the page has filled from server answers. They inspect the requests and
 * table rows the server recorded, and end by requiring that no request went unhandled before the
 * activity is taken through pause, stop and destroy.
 */
package com.garnenix.us.maga.ui.member

import android.app.Activity
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import backend.BackendRule
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.push.pushalert.PushAlertDialog
import com.garnenix.us.maga.ui.maga.post.publish
import com.garnenix.us.maga.ui.message.shownTexts
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * pengpeng://user?id= opens MemberActivity: the member is loaded and shown, its posts page asks for its posts; follow, then block
 * from the profile.
 */
@RunWith(RobolectricTestRunner::class)
class MemberActivityTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun userLinkShowsTheMemberAndItsPostsThenFollowAndBlock() {
        val me = backend.signIn()
        // The second account's name, other, is what the profile name is compared with, and its mid
        // is the id put into the link.
        val other = backend.server.state.newAccount("other-device", 0, 1, "other")

        // A bare Activity is enough as the context that openScheme starts from, and the intent it
        // starts is read back below.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The assertion requires openScheme to report true before the started intent is taken.
        assertTrue(CocoSchemeUtil.openScheme(host, "pengpeng://user?id=${other.mid}"))
        // nextStartedActivity removes and returns the intent the link started, so MemberActivity
        // gets exactly the extras the link produced; setup takes it through create, start and
        // resume.
        val controller = Robolectric.buildActivity(MemberActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val page = controller.get()
        val name = page.findViewById<TextView>(R.id.profile_name)!!
        // The name fills only after the server answers, so the test polls instead of reading it
        // once.
        backend.awaitUntil { name.text.toString() == "other" }
        // the posts page, once its view exists, asks for the member's posts
        backend.awaitUntil { backend.server.requests("/user/other_posts").isNotEmpty() }
        // single() also fails if the posts page asked more than once, and the body's uid must
        // equal the linked member's mid.
        assertEquals(other.mid, backend.server.requests("/user/other_posts").single().body.getLong("uid"))

        val follow = page.findViewById<TextView>(R.id.profile_follow)!!
        follow.performClick()
        // The button text turns to member_followed only after the follow answer, so stored state
        // is checked after this wait.
        backend.awaitUntil { follow.text.toString() == page.getString(R.string.member_followed) }
        // The follow is stored under the key "followerMid>followedMid".
        assertTrue(backend.server.state.table("att").containsKey("${me.mid}>${other.mid}"))

        val block = page.findViewById<TextView>(R.id.profile_block)!!
        block.performClick()
        // The block button then offers member_unblock, and the block row uses the same key shape.
        backend.awaitUntil { block.text.toString() == page.getString(R.string.member_unblock) }
        assertTrue(backend.server.state.table("block").containsKey("${me.mid}>${other.mid}"))
        // unhandled() lists requests the server had no answer for, so an empty list means every
        // call the page made was served.
        assertEquals(emptyList<String>(), backend.server.unhandled())
        controller.pause().stop().destroy()
    }

    // A member's posts show on the profile without its "no posts yet" text.
    @Test
    fun profileWithPostsDoesNotSayItHasNone() {
        backend.signIn()
        // The five posts are published as the other account with the titles 第1篇 to 第5篇.
        val other = backend.server.state.newAccount("other-device", 0, 1, "other")
        (1..5).forEach { backend.publish(other, "第${it}篇") }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(CocoSchemeUtil.openScheme(host, "pengpeng://user?id=${other.mid}"))
        val controller = Robolectric.buildActivity(MemberActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val page = controller.get()
        val root = page.window.decorView
        // startsWith allows a shown text to carry more after the title, and waiting for 第5篇 waits
        // for the list to fill.
        backend.awaitUntil { root.shownTexts().any { it.startsWith("第5篇") } }
        // member_empty_other_posts must not be among the texts shown anywhere under the decor
        // view.
        assertFalse(page.getString(R.string.member_empty_other_posts) in root.shownTexts())
        assertEquals(emptyList<String>(), backend.server.unhandled())
        controller.pause().stop().destroy()
    }

    // With the app's notifications off, following asks to turn them on: the follow answer's push_pop shows as the push prompt.
    @Test
    fun followWithNotificationsOffShowsThePushPrompt() {
        backend.signIn()
        val other = backend.server.state.newAccount("other-device", 0, 1, "other")
        val app = RuntimeEnvironment.getApplication()
        // The shadowed NotificationManager reports notifications as disabled for this test's
        // Application.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // the app tracks the resumed page once a process (AppBootstrap), and each test has a new Application
        PushAlertDialog::class.java.getDeclaredField("lifecycleCallbacks").apply { isAccessible = true }.set(null, null)
        PushAlertDialog.init(app)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(CocoSchemeUtil.openScheme(host, "pengpeng://user?id=${other.mid}"))
        val controller = Robolectric.buildActivity(MemberActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val page = controller.get()
        backend.awaitUntil { page.findViewById<TextView>(R.id.profile_name)!!.text.toString() == "other" }
        page.findViewById<TextView>(R.id.profile_follow)!!.performClick()
        // The prompt shows only after the follow answer arrives, so the test polls ShadowDialog's
        // latest dialog.
        backend.awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("打开通知", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals(emptyList<String>(), backend.server.unhandled())
        controller.pause().stop().destroy()
    }
}
