package com.garnenix.us.maga.ui.message.chat.group.creategroup

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.message.callAs
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.group.setting.ChatGroupSettingActivity
import com.garnenix.us.maga.ui.message.chat.group.setting.ChatGroupSettingViewModel
import com.garnenix.us.maga.ui.message.shownTexts
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A group chat made from two characters' archives (phone chats page: add group), then renamed in its settings. */
@RunWith(RobolectricTestRunner::class)
class AddGroupActivityTest {

    @get:Rule
    val backend = BackendRule()

    private fun RecyclerView.story(name: String): View =
        (0 until childCount).map { getChildAt(it) }.first { name in it.shownTexts() }

    // Pick an archive of each character (its card opened by a tap on its name), create the group, rename it.
    @Test
    fun groupIsMadeAndRenamed() {
        val me = backend.signIn("group")
        backend.callAs(me, "/identity/update_identity_card", JSONObject().put("name", "小明"))
        for (other in listOf(7301L, 7302L)) {
            backend.callAs(me, "/chat/say", JSONObject().put("touser", other).put("content", "嗨").put("session_type", 1))
        }
        // FragmentPhoneChat's add-group button starts it without extras.
        val add = Robolectric.buildActivity(AddGroupActivity::class.java).setup()
        val list = add.get().findViewById<RecyclerView>(R.id.list)!!
        for (name in listOf("角色7301", "角色7302")) {
            backend.awaitUntil { list.shownTexts().contains(name) }
            // a tap on the role's name: the nearest clickable view holding it takes it
            generateSequence(list.story(name).findViewById<View>(R.id.character_name)) { it.parent as? View }.first { it.isClickable }.performClick()
            backend.awaitUntil { list.story(name).findViewById<ViewGroup>(R.id.archive_container)!!.getChildAt(0)?.performClick() == true }
        }
        add.get().findViewById<View>(R.id.create)!!.performClick()
        backend.awaitUntil { backend.server.requests("/chitchat/create_group_chat").isNotEmpty() }
        assertEquals(2, backend.server.requests("/chitchat/create_group_chat").single().body.getJSONArray("list").length())
        val groupMid = backend.server.state.table("chatextra").keys.single { it.startsWith("group_") }.removePrefix("group_").toLong()

        // The group chat page holds the synced session and opens the settings with the group's info.
        val helper = ChatSessionHelper.getInstance()
        val session = runBlocking { helper.syncSessions(); helper.getSessionByMid(me.mid, groupMid, 512) }!!.data!!
        val ext = runBlocking { ChatGroupSettingViewModel().loadGroupExtData(session, groupMid, session.sessionId) }!!
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatGroupSettingActivity::class.java)
            .putExtra("__intent_data", Member(id = groupMid)).putExtra("chat_group_session", session)
            .putExtra("chat_group_ext_data", ext)
        val setting = Robolectric.buildActivity(ChatGroupSettingActivity::class.java, intent).setup()
        setting.get().findViewById<View>(R.id.group_name_item)!!.performClick()
        backend.awaitUntil { setting.get().supportFragmentManager.findFragmentByTag("ChatGroupNameDlg")?.view != null }
        val dlg = setting.get().supportFragmentManager.findFragmentByTag("ChatGroupNameDlg") as DialogFragment
        dlg.requireView().findViewById<EditText>(R.id.nick_name_input)!!.setText("周末小队")
        dlg.requireView().findViewById<View>(R.id.save)!!.performClick()
        val name = setting.get().findViewById<TextView>(R.id.group_name)!!
        backend.awaitUntil { name.text.toString() == "周末小队" }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        listOf(add, setting).forEach { it.destroy() }
    }

    // A search changed while the first one is still loading is not lost: the list shows what the new one finds.
    @Test
    fun searchChangedWhileLoadingIsShown() {
        val me = backend.signIn("group-search")
        for (other in listOf(7303L, 7304L)) {
            backend.callAs(me, "/chat/say", JSONObject().put("touser", other).put("content", "嗨").put("session_type", 1))
        }
        val add = Robolectric.buildActivity(AddGroupActivity::class.java).setup()
        val list = add.get().findViewById<RecyclerView>(R.id.list)!!
        backend.awaitUntil { list.adapter?.itemCount == 2 }
        // each text is searched once the input has rested 300ms; the stand-in answers none while the test holds
        // it, so the second is typed before the first has come back
        synchronized(backend.server) {
            for (text in listOf("7304", "7303")) {
                add.get().findViewById<EditText>(R.id.search_input)!!.setText(text)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            }
        }
        backend.awaitUntil { list.shownTexts().contains("角色7303") && !list.shownTexts().contains("角色7304") }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        add.destroy()
    }
}
