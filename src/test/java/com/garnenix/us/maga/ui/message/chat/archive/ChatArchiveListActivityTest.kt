/*
 * Walks the chat archive flow from the chat page. openChat opens a chat with a character that was
 * sent one message, and the drawer's archive entry starts ChatArchiveListActivity. That list's
 * second row starts ChatCreateArchiveActivity. The first test names an archive there and creates
 * it, then checks that both pages close, the request carries the name, and the chat moves to
 * another session. The second test makes two identity cards, one through a paid order, picks one,
 * and checks the pick survives an identity change event that rebuilds the cards.
 */
package com.garnenix.us.maga.ui.message.chat.archive

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import backend.PlatformEndpoints
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.message.callAs
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.openChat
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.EventBus
import unnamed.IdentityChangeEvent
import java.time.Duration

/** The chat's archives, opened from the chat page's drawer. */
@RunWith(RobolectricTestRunner::class)
class ChatArchiveListActivityTest {

    @get:Rule
    val backend = BackendRule()

    // An empty slot opens the creation page; the archive made there ("周末") is the one the chat goes on in.
    @Test
    fun archiveIsCreatedAndSwitchedTo() {
        val me = backend.signIn("archive-create")
        // The account is given an identity card named 小明 before the chat is opened.
        backend.callAs(me, "/identity/update_identity_card", JSONObject().put("name", "小明"))
        // Sends one message to character 7201 so there is a chat to open.
        backend.callAs(me, "/chat/say", JSONObject().put("touser", 7201L).put("content", "你好").put("session_type", 1))
        val chat = backend.openChat(7201L)
        // The timestamp is kept to show later that the chat switched session.
        val before = chat.get().timestamp
        chat.get().binding.chatMore.performClick()
        // Idling lets the more click take effect before the archive entry is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        chat.get().binding.rightMenu.binding.archiveLayout.performClick()
        val list = Robolectric.buildActivity(ChatArchiveListActivity::class.java, shadowOf(chat.get()).nextStartedActivity).setup()
        val rows = list.get().findViewById<RecyclerView>(R.id.recycler_view)!!
        // Two rows: the existing archive and the empty slot at index 1.
        backend.awaitUntil { rows.childCount == 2 }
        rows.getChildAt(1).performClick()
        val create = shadowOf(list.get()).nextStartedActivity
        assertEquals(ChatCreateArchiveActivity::class.java.name, create.component?.className)

        val page = Robolectric.buildActivity(ChatCreateArchiveActivity::class.java, create).setup()
        val button = page.get().findViewById<View>(R.id.create_archive)!!
        page.get().findViewById<EditText>(R.id.archive_input)!!.setText("周末")
        // Waits for the button to become enabled after the name is typed.
        backend.awaitUntil { button.isEnabled }
        // The button must be at least 44 dp tall, converted to pixels with the display density.
        assertTrue(button.height >= 44 * page.get().resources.displayMetrics.density)
        button.performClick()
        // it closes 200 ms after the archive is made, and so does the list
        backend.awaitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); page.get().isFinishing && list.get().isFinishing }
        assertEquals("周末", backend.server.requests("/chitchat/update_chat_archive").single().body.getString("archive_name"))
        // the chat goes on in the new archive's session, opened by the character
        assertNotEquals(before, chat.get().timestamp)
        // A message mentioning 周末 must appear in the new session.
        backend.awaitUntil { chat.get().adapter.list.any { it is ChatMessageData && "周末" in it.content } }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        listOf(page, list, chat).forEach { it.destroy() }
    }

    // The card picked on the creation page stays picked when an identity change made elsewhere reloads the cards.
    @Test
    fun pickedIdentityOutlastsReload() {
        val me = backend.signIn("archive-pick")
        backend.callAs(me, "/identity/update_identity_card", JSONObject().put("name", "小明"))
        // A paid order of 10 tokens for this member lets purchase_identity_card return a
        // pre_create_id.
        PlatformEndpoints.orders(backend.server)["o-pick"] = JSONObject().put("order_id", "o-pick").put("mid", me.mid).put("paid", false).put("tokens", 10)
        PlatformEndpoints.markPaid(backend.server, "o-pick")
        val pre = backend.callAs(me, "/identity/purchase_identity_card").getLong("pre_create_id")
        // The pre_create_id ties the second card, 小红, to that purchase, so the account has two
        // cards.
        backend.callAs(me, "/identity/update_identity_card", JSONObject().put("name", "小红").put("pre_create_id", pre))
        backend.callAs(me, "/chat/say", JSONObject().put("touser", 7202L).put("content", "你好").put("session_type", 1))
        val chat = backend.openChat(7202L)
        chat.get().binding.chatMore.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        chat.get().binding.rightMenu.binding.archiveLayout.performClick()
        val list = Robolectric.buildActivity(ChatArchiveListActivity::class.java, shadowOf(chat.get()).nextStartedActivity).setup()
        val rows = list.get().findViewById<RecyclerView>(R.id.recycler_view)!!
        backend.awaitUntil { rows.childCount == 2 }
        rows.getChildAt(1).performClick()
        val page = Robolectric.buildActivity(ChatCreateArchiveActivity::class.java, shadowOf(list.get()).nextStartedActivity).setup()
        val cards = page.get().findViewById<LinearLayout>(R.id.id_list)!!
        // Waits until both cards are listed.
        backend.awaitUntil { cards.childCount == 2 }
        // picked() returns the names of the cards whose select view is selected.
        fun picked() = (0 until cards.childCount).map { cards.getChildAt(it) }.filter { it.findViewById<View>(R.id.select)!!.isSelected }
            .map { it.findViewById<TextView>(R.id.name)!!.text.toString() }
        val old = cards.getChildAt(1)
        // The card at index 1 is selected by a tap, so the pick is one the user made.
        old.findViewById<View>(R.id.select)!!.performClick()
        val name = old.findViewById<TextView>(R.id.name)!!.text.toString()
        assertEquals(listOf(name), picked())
        // An identity change event posted on the bus reloads the cards, the same way a change made
        // elsewhere would.
        EventBus.get().with("event_identity_change", IdentityChangeEvent::class.java).post(IdentityChangeEvent(null))
        // A new child at index 1 shows the cards were rebuilt, not just left in place.
        backend.awaitUntil { cards.childCount == 2 && cards.getChildAt(1) !== old }
        // The same name must still be the only one selected after the rebuild.
        assertEquals(listOf(name), picked())
        listOf(page, list, chat).forEach { it.destroy() }
    }
}
