package com.garnenix.us.maga.ui.tabs.msg

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.ui.message.callAs
import com.garnenix.us.maga.ui.message.shownTexts
import com.garnenix.us.maga.ui.message.chat.biz.cache.ChatSessionMgr
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionData
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A session the account has only on the server shows in the Messages tab, and the tab's badge counts it. */
@RunWith(RobolectricTestRunner::class)
class ChatListSyncTest {

    @get:Rule
    val backend = BackendRule()

    /** Signed in as [name] with a chat with [character] made on another device, MainActivity on the Messages tab. */
    private fun messagesTabWithChat(name: String, character: Long) = run {
        resetToFirstLaunch()
        CrumbDelegate.clear()
        // A test that ends with a recount's postValue still queued leaves it pending (Robolectric drops the queue),
        // and the count's later posts would never reach the badge: clear the pending value.
        val liveData = LiveData::class.java
        liveData.getDeclaredField("mPendingData").apply { isAccessible = true }
            .set(ChatSessionMgr.unreadCount, liveData.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null))
        val me = backend.signIn(name)
        backend.callAs(me, "/chat/say", JSONObject().put("touser", character).put("content", "你好").put("session_type", 1))
        Robolectric.buildActivity(MainActivity::class.java).setup().also {
            it.get().findViewById<View>(R.id.tabMessageItem)!!.performClick()
        }
    }

    // The chat list's refresh syncs the sessions; the unread reply lights the Messages tab's badge.
    @Test
    fun serverOnlySessionShowsAndBadgeCountsIt() {
        val controller = messagesTabWithChat("sync", 7101L)
        val activity = controller.get()
        val pager = activity.findViewById<View>(R.id.tab_msg_pager)!!
        backend.awaitUntil { "角色7101" in pager.shownTexts() }
        val badge = activity.findViewById<TextView>(R.id.tabBadgeText)!!
        backend.awaitUntil { badge.visibility == View.VISIBLE && badge.text.toString() == "1" }
        // (the Home tab's own calls are another part's)
        assertEquals(emptyList<String>(), backend.server.unhandled().filter { it.startsWith("/chat/") || it.startsWith("/chitchat/") })
        controller.destroy()
    }

    // A row shows its last message as text (not its JSON) and the relation label loaded for the rows shown.
    @Test
    fun rowShowsLastMessageAsTextAndRelation() {
        val controller = messagesTabWithChat("rows", 7102L)
        val pager = controller.get().findViewById<View>(R.id.tab_msg_pager)!!
        // the relations are asked 200 ms after the list shows
        backend.awaitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); "陌生人" in pager.shownTexts() }
        assertTrue("你说“你好”，我听到了。" in pager.shownTexts())
        assertEquals(emptyList<String>(), backend.server.unhandled())
        controller.destroy()
    }

    // A chat opened from its row is read (/chat/read); back on the tab, a refresh keeps the row read.
    @Test
    fun chatOpenedFromItsRowIsRead() {
        val controller = messagesTabWithChat("read", 7103L)
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.chat_session_recycler_view)!!
        val badge = { list.getChildAt(0)?.findViewById<View>(R.id.session_badge) }
        backend.awaitUntil { badge()?.visibility == View.VISIBLE }
        list.getChildAt(0).performClick()
        backend.awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val chat = Robolectric.buildActivity(ChatMessageActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        backend.awaitUntil { backend.server.requests("/chat/read").isNotEmpty() }
        assertEquals(chat.get().timestamp, backend.server.requests("/chat/read").single().body.getLong("session_id"))
        chat.pause().stop().destroy()

        val shown = (list.adapter as FlowAdapter).list.first { it is SessionData }
        controller.pause().resume()
        backend.awaitUntil { (list.adapter as FlowAdapter).list.first { it is SessionData } !== shown }
        assertEquals(View.GONE, badge()?.visibility)
        assertEquals(emptyList<String>(), backend.server.unhandled())
        controller.destroy()
    }
}
