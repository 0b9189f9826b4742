package com.garnenix.us.maga.ui.message.chat.archive

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.message.callAs
import com.garnenix.us.maga.ui.message.shownTexts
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

/** J08.3: the chat's archives (opened from the chat page's right menu with the character). */
@RunWith(RobolectricTestRunner::class)
class ChatArchiveListActivityTest {

    @get:Rule
    val backend = BackendRule()

    private fun listIntent() = Intent(RuntimeEnvironment.getApplication(), ChatArchiveListActivity::class.java)
        .putExtra("__intent_data", Member(id = 7201L, name = "角色7201"))

    // J08.3: an empty slot opens the creation page; the archive made there is listed.
    @Test
    fun archiveIsCreatedAndListed() {
        val me = backend.signIn("archive-create")
        backend.callAs(me, "/identity/update_identity_card", JSONObject().put("name", "小明"))
        val list = Robolectric.buildActivity(ChatArchiveListActivity::class.java, listIntent()).setup()
        val rows = list.get().findViewById<RecyclerView>(R.id.recycler_view)!!
        backend.awaitUntil { rows.childCount == 2 }
        rows.getChildAt(1).performClick()
        val create = shadowOf(list.get()).nextStartedActivity
        assertEquals(ChatCreateArchiveActivity::class.java.name, create.component?.className)

        val page = Robolectric.buildActivity(ChatCreateArchiveActivity::class.java, create).setup()
        val button = page.get().findViewById<View>(R.id.create_archive)!!
        page.get().findViewById<EditText>(R.id.archive_input)!!.setText("周末")
        backend.awaitUntil { button.isEnabled }
        button.performClick()
        // it closes 200 ms after the archive is made
        backend.awaitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); page.get().isFinishing }
        assertEquals("周末", backend.server.requests("/chitchat/update_chat_archive").single().body.getString("archive_name"))

        val again = Robolectric.buildActivity(ChatArchiveListActivity::class.java, listIntent()).setup()
        val shown = again.get().findViewById<View>(R.id.recycler_view)!!
        backend.awaitUntil { "周末" in shown.shownTexts() }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        listOf(list, page, again).forEach { it.destroy() }
    }
}
