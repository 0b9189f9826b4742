/*
 * Hosts the Messages tab fragment, or its notices page on its own, in a bare FragmentActivity
 * against the BackendRule server. The tests sign an account in, then tap the tab's header labels
 * or call the SmartRefreshLayout's autoLoadMore. They wait with awaitUntil for the server's
 * request log or for the list adapter's items. One test fills 1001 sessions from a thread pool,
 * which pushes the chat list past a page of 1000. Activities are finished at the end instead of
 * being kept in a field.
 */
package com.garnenix.us.maga.ui.tabs.msg

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.message.callAs
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionData
import com.garnenix.us.maga.ui.message.chat.biz.service.signInNewAccount
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.time.Duration
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.EmptyItem
import unnamed.JsonUtils

/** The Messages tab switches between chats, phone chats and notices, marks all read and pages its chats. */
@RunWith(RobolectricTestRunner::class)
class TabMsgFragmentTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun switchesPagesAndReadsAll() {
        // Creates a phone-login account directly in the server state, with no sign-in call.
        val user = backend.server.state.newAccount("device-msgtab", LoginType.Phone.type, 1, "msgtab")
        runBlocking {
            // Installs the account's auth by turning its JSON into an XCAuth; runBlocking waits
            // for this, so the fragment made next sees the account.
            AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java))
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = TabMsgFragment()
        // commitNow, so requireView works right after.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val view = tab.requireView()
        val pager = view.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.tab_msg_pager)!!
        view.findViewById<TextView>(R.id.tab_msg_notify)!!.performClick()
        // The notices label selects the pager's third page, index 2, and marks itself selected.
        assertEquals(2, pager.currentItem)
        assertTrue(view.findViewById<TextView>(R.id.tab_msg_notify)!!.isSelected)
        view.findViewById<TextView>(R.id.tab_msg_all_read)!!.performClick()
        // Only the /chat/read_all request is checked, not the list's state.
        backend.awaitUntil { backend.server.requests("/chat/read_all").isNotEmpty() }
    }

    // Pulled up, the chat list loads its next page (the sessions past the first 1000 synced from the stand-in).
    @Test
    fun chatListLoadsNextPageWhenPulledUp() {
        val user = backend.signInNewAccount("device-msgmore")
        // 1001 chats made elsewhere: one more than a page
        val pool = Executors.newFixedThreadPool(32)
        (0 until 1001).map { pool.submit { backend.callAs(user, "/chat/say", JSONObject().put("touser", 30000L + it).put("content", "你好")) } }
            .forEach { it.get() }
        // Lets the pool's threads end once their work is done.
        pool.shutdown()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TabMsgFragment()).commitNow()
        // Waits for the list view to appear before reading it.
        backend.awaitUntil { activity.findViewById<RecyclerView>(R.id.chat_session_recycler_view) != null }
        val list = activity.findViewById<RecyclerView>(R.id.chat_session_recycler_view)!!
        // Counts only SessionData items and ignores other item types in the adapter.
        fun sessions() = (list.adapter as FlowAdapter).list.count { it is SessionData }
        // A generous 60 s for the first page of 1000 sessions.
        backend.awaitUntil(60_000) { sessions() == 1000 }

        (list.parent as SmartRefreshLayout).autoLoadMore()
        // The load-more brings the one remaining session: 1000 + 1 = 1001.
        backend.awaitUntil(20_000) { sessions() == 1001 }
        assertTrue(backend.server.unhandled().isEmpty())
        activity.finish()
    }

    // With no notices yet, a pull up on the notices page ends: its loading spinner does not keep turning.
    @Test
    fun emptyNoticesPullUpEnds() {
        backend.signInNewAccount("device-msgnotice")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // the notices page as the tab's pager hosts it
        val notices = FragmentNotify.create()
        // FragmentNotify is added directly, not through the tab's pager.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, notices).commitNow()
        val page = notices.requireView()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)!!
        // An EmptyItem shows that the first load has finished with no notices.
        backend.awaitUntil { (list.adapter as FlowAdapter).list.any { it is EmptyItem } }

        val refresh = page.findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!
        refresh.autoLoadMore()
        // Advances the main looper's clock by 3 s, so any posted work of the load-more runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // None means the load-more has finished and the layout is back at rest.
        assertEquals(RefreshState.None, refresh.state)
        activity.finish()
    }
}
