package com.garnenix.us.maga

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.BackendRule
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.start.signInGuest
import com.garnenix.us.maga.ui.tabs.Tab
import com.garnenix.us.maga.ui.tabs.newhome.TabAgiHomeSubCardFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ChatSwitchMapEvent
import unnamed.EventBus
import unnamed.TabSwitchEvent

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    // The app's network keeps the first hosts it reads: point them at the stand-in before anything reads them.
    @get:Rule
    val backend = BackendRule()

    /**
     * Runs before each test, first resetToFirstLaunch and then signInGuest, so that every test
     * sees a fresh guest and not state left by an earlier test.
     */
    @Before
    fun guestAtHome() {
        resetToFirstLaunch()
        signInGuest()
    }

    /**
     * The double bang makes a layout without R.id.viewPager fail at this lookup rather than later.
     */
    private fun pager(activity: MainActivity) =
        activity.findViewById<ViewPager2>(R.id.viewPager)!!

    // The bottom tabs switch on click and on the tab-switch events.
    @Test
    fun tabsSwitchOnClickAndOnEvents() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // While this activity lives, isRunning must be true and canOpenMain false; the end of the
        // test checks that both flip once it is destroyed.
        assertTrue(MainActivity.isRunning())
        assertFalse(MainActivity.canOpenMain())
        // The static activity reference must point at this very instance, since assertSame
        // compares identity, not equality.
        assertSame(activity, MainActivity.getActivityRef()?.get())
        assertEquals(0, pager(activity).currentItem)

        // A single click must both change currentTabId and mark the profile item as selected.
        activity.findViewById<android.view.View>(R.id.tabProfileItem)!!.performClick()
        assertEquals(Tab.TabId.TabProfile, activity.currentTabId())
        assertTrue(activity.findViewById<android.view.View>(R.id.tabProfileItem)!!.isSelected)

        // Delivery goes through the main looper, so the idle on the next line is needed before the
        // tab can be read.
        EventBus.getDefault().post(TabSwitchEvent(Tab.TabId.TabMessage))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Tab.TabId.TabMessage, activity.currentTabId())

        // This event is checked through the pager's currentItem rather than currentTabId; the
        // expected index works out to 1.
        EventBus.getDefault().post(ChatSwitchMapEvent())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2 - 1, pager(activity).currentItem)

        controller.destroy()
        assertFalse(MainActivity.isRunning())
        assertTrue(MainActivity.canOpenMain())
    }

    // The link MainActivity is started with is consumed once, so a recreate does not reopen it.
    @Test
    fun launchLinkIsConsumed() {
        // The link asks for the "me" tab, but the test only checks that the link is cleared, not
        // which tab opens.
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("pengpeng://gotomaintab?tab=me"))
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Null data after setup and an idle shows that the activity cleared the link from its own
        // intent, so a recreate finds nothing to reopen.
        assertEquals(null, controller.get().intent.data)
        controller.destroy() // no MainActivity stays running for the next test
    }

    // The home tab's first page shows the discover cards, to the registered guest the start leaves.
    @Test
    fun homeTabShowsDiscoverCards() {
        val rid = backend.server.state.newId()
        backend.server.state.table("ai_role")[rid.toString()] =
            JSONObject().put("id", rid).put("mid", backend.server.state.newId()).put("name", "小狐")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Fragments can nest, so this walks every child fragment manager recursively and keeps
        // only TabAgiHomeSubCardFragment instances.
        fun cardPages(fm: FragmentManager): List<Fragment> =
            fm.fragments.flatMap { listOf(it) + cardPages(it.childFragmentManager) }.filterIsInstance<TabAgiHomeSubCardFragment>()
        // The card page is added asynchronously, and waiting for it to exist first lets single()
        // below find exactly one.
        backend.awaitUntil { cardPages(controller.get().supportFragmentManager).isNotEmpty() }
        val list = cardPages(controller.get().supportFragmentManager).single().requireView()
            .findViewById<RecyclerView>(R.id.recycler_view)!!
        // Waits until the one row from the seeded table is laid out before its name view is read.
        backend.awaitUntil { list.childCount == 1 }
        assertEquals("小狐", list.getChildAt(0).findViewById<TextView>(R.id.name_text)!!.text.toString())
        assertEquals(emptyList<String>(), backend.server.unhandled())
        controller.destroy() // no MainActivity stays running for the next test
    }
}
