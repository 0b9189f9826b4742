/*
 * Tests ActivityChatBgSetting against the BackendRule test server. openScreen signs an account in
 * directly through AuthManager and launches the screen for session 42, type 1, with no chat behind
 * it. It waits for the card list and lays the list out at 1080×1920, so that view holders exist
 * for lookups by position. The story test instead opens the screen from a real chat's right menu
 * after one turn of event 9. It checks a locked and an unlocked card, the set request, and that
 * the chat shows the background both at once and when opened anew.
 */
package com.garnenix.us.maga.ui.message.chat.setting.bg

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.message.callAs
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.openChat
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.shownTexts
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ChatThemeStore
import unnamed.JsonUtils

/** The chat-background screen lists the session's cards and sets the one picked. */
@RunWith(RobolectricTestRunner::class)
class ChatBgSettingTest {

    @get:Rule
    val backend = BackendRule()

    private fun openScreen(): Pair<ActivityChatBgSetting, RecyclerView> {
        // Creates a phone-login account on the test server, bypassing signIn.
        val user = backend.server.state.newAccount("device-bg", LoginType.Phone.type, 1, "bg")
        runBlocking {
            // updateAuth is run to completion before the screen starts. The account's auth JSON is
            // read into an XCAuth through JsonUtils.
            AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java))
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityChatBgSetting::class.java)
            .putExtra("__intent_session", 42L).putExtra("__intent_session_type", 1)
        val activity = Robolectric.buildActivity(ActivityChatBgSetting::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        backend.awaitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // measure(0, 0) passes UNSPECIFIED specs, and layout then fixes the bounds. Without this
        // layout pass the RecyclerView has no child views or holders to find.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return activity to list
    }

    @Test
    fun theCardInUseComesSelectedAndIsSet() {
        val (activity, list) = openScreen()
        // type 1 has no upload header: the only row is the default card, in use, so selected
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.select_box)!!.isSelected)
        activity.findViewById<View>(R.id.confirm1)!!.performClick()
        backend.awaitUntil { activity.isFinishing }
        // single() also asserts that exactly one set request was sent.
        val sent = backend.server.requests("/chitchat/set_bg_img").single()
        // optLong gives 0 when the field is absent, which fails against 42.
        assertEquals(42L, sent.body.optLong("session_id"))
        assertEquals("默认背景", sent.body.optJSONObject("card")!!.optString("title"))
    }

    // From a chat's drawer: the character's cards are its story's moments; a locked one shows its hint, an unlocked one is set and shown.
    @Test
    fun anUnlockedMomentOfTheRolesStoryIsSet() {
        val me = backend.signIn("bgrole")
        backend.callAs(me, "/chat/say", JSONObject().put("touser", 7601L).put("content", "嗨").put("session_type", 1))
        // Reads event 9's chat_config for the session id of its story chat.
        val story = backend.callAs(me, "/event/info", JSONObject().put("char_mid", 7601L).put("event_id", 9L)).getJSONObject("chat_config")
        // One line in the story's session; after it the test expects 第1幕 to be selectable and 第2幕
        // to be locked.
        backend.callAs(me, "/event/chat", JSONObject().put("event_id", 9L).put("session_id", story.getString("session_id")).put("content", "去海边"))
        val chat = backend.openChat(7601L)
        chat.get().binding.rightMenu.binding.imgBgLayout.performClick()
        val activity = Robolectric.buildActivity(ActivityChatBgSetting::class.java, shadowOf(chat.get()).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // More than one card means the story's moments have loaded beyond a single row.
        backend.awaitUntil { (list.adapter?.itemCount ?: 0) > 1 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Finds the first laid-out child whose shown texts include the title; it throws
        // NoSuchElementException if none is on screen.
        fun card(title: String) = (0 until list.childCount).map { list.getChildAt(it) }.first { title in it.shownTexts() }
        val confirm = activity.findViewById<TextView>(R.id.confirm1)!!
        card("第2幕").performClick()
        assertEquals("继续故事解锁第2幕", confirm.text.toString())
        // A locked card puts its hint on the confirm button and disables it.
        assertFalse(confirm.isEnabled)
        card("第1幕").performClick()
        confirm.performClick()
        backend.awaitUntil { activity.isFinishing }
        assertEquals("第1幕", backend.server.requests("/chitchat/set_bg_img").single().body.getJSONObject("card").optString("title"))
        // the chat shows its picture at once, and again when opened anew (the card in use of its status)
        backend.awaitUntil { chat.get().binding.chatBg.drawable != null }
        // its rows leave the pure mode for the card's
        assertFalse(ChatThemeStore.isUiPureMode(chat.get().adapter.mExtend[ChatMessageActivity.chatRole] as String))
        // Runs the full teardown, so that the second chat page starts from a fresh activity.
        chat.pause().stop().destroy()
        val again = backend.openChat(7601L)
        backend.awaitUntil { again.get().binding.chatBg.drawable != null }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    @Test
    fun tappingTheSelectedCardClearsItAndConfirmSendsNothing() {
        val (activity, list) = openScreen()
        val card = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Clicking the card that is already selected unselects it.
        card.performClick()
        assertFalse(card.findViewById<View>(R.id.select_box)!!.isSelected)
        activity.findViewById<View>(R.id.confirm1)!!.performClick()
        // Runs anything the click posted, so a set request would be recorded before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(backend.server.requests("/chitchat/set_bg_img").isEmpty())
        // With nothing selected, confirm neither sends a request nor closes the screen.
        assertFalse(activity.isFinishing)
    }
}
