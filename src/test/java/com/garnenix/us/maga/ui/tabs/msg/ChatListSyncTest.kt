package com.garnenix.us.maga.ui.tabs.msg

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import backend.BackendRule
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.ui.message.callAs
import com.garnenix.us.maga.ui.message.shownTexts
import com.garnenix.us.maga.ui.message.chat.biz.cache.ChatSessionMgr
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J08.1: a session the account has only on the server shows in the Messages tab, and the tab's badge counts it. */
@RunWith(RobolectricTestRunner::class)
class ChatListSyncTest {

    @get:Rule
    val backend = BackendRule()

    // J08.1: the chat list's refresh syncs the sessions; the unread reply lights the Messages tab's badge.
    @Test
    fun serverOnlySessionShowsAndBadgeCountsIt() {
        resetToFirstLaunch()
        CrumbDelegate.clear()
        // A test that ends with a recount's postValue still queued leaves it pending (Robolectric drops the queue),
        // and the count's later posts would never reach the badge: clear the pending value.
        val liveData = LiveData::class.java
        liveData.getDeclaredField("mPendingData").apply { isAccessible = true }
            .set(ChatSessionMgr.unreadCount, liveData.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null))
        val me = backend.signIn("sync")
        backend.callAs(me, "/chat/say", JSONObject().put("touser", 7101L).put("content", "你好").put("session_type", 1))

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<View>(R.id.tabMessageItem)!!.performClick()
        val pager = activity.findViewById<View>(R.id.tab_msg_pager)!!
        backend.awaitUntil { "角色7101" in pager.shownTexts() }
        val badge = activity.findViewById<TextView>(R.id.tabBadgeText)!!
        backend.awaitUntil { badge.visibility == View.VISIBLE && badge.text.toString() == "1" }
        // (the Home tab's own calls are another part's)
        assertEquals(emptyList<String>(), backend.server.unhandled().filter { it.startsWith("/chat/") || it.startsWith("/chitchat/") })
        controller.destroy()
    }
}
