/*
 * Tests the story model's failure branches against BackendRule, with the story_ai_fail value set
 * in the backend config. With 1, the user's line stays shown and one re-chat is sent for event 7.
 * With 2, the last shown message ends up with msgId -1 after a second re-chat. A blank line typed
 * on the page sends no chat and adds no row. Rolling back to an unknown message id returns null
 * and leaves the history as it was.
 */
package com.garnenix.us.maga.ui.story

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.message.chat.biz.service.signInNewAccount
import com.garnenix.us.maga.ui.story.page.AiStoryActivity
import com.garnenix.us.maga.ui.story.service.StoryModel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.garnenix.us.maga.api.entity.story.StoryChatMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The story model's error paths: a failed AI reply is re-said once, a second failure is reported; a blank line is not sent; a backtrack to an unknown line is refused. */
@RunWith(RobolectricTestRunner::class)
class StoryFaultsTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun failedReplyIsReSaidOnceThenReported() {
        val p = StoryPlayer(backend, "story-fail")
        // With this setting, saying a line leads to exactly one /event/re_chat request.
        backend.server.state.config.put("story_ai_fail", 1)
        p.say("再说一遍")
        assertEquals("再说一遍", p.shown.last().content)
        assertEquals(7L, backend.server.requests("/event/re_chat").single().body.getLong("event_id"))

        backend.server.state.config.put("story_ai_fail", 2)
        // saySomething still returns true; the failure shows up later and asynchronously, which is
        // why the test waits on the shown list.
        assertTrue(runBlocking { p.vm.saySomething(StoryChatMessage.createSelfMessage("还是不行")) })
        backend.awaitUntil(15_000) { p.shown.last().msgId == -1L }
        // 2 counts the re-chat from the first failure plus the one sent here.
        assertEquals(2, backend.server.requests("/event/re_chat").size)
    }

    @Test
    fun blankLineIsNotSentFromThePage() {
        backend.signInNewAccount("story-blank")
        val intent = Intent(RuntimeEnvironment.getApplication(), AiStoryActivity::class.java)
            .putExtra("__intent_data", 900L).putExtra("__intent_session", 7L)
        val page = Robolectric.buildActivity(AiStoryActivity::class.java, intent).setup().get()
        backend.awaitUntil { ViewModelProvider(page)[StoryModel::class.java].storyInfo != null }
        page.findViewById<EditText>(R.id.input_field)!!.setText("   ")
        page.findViewById<View>(R.id.send)!!.performClick()
        // The condition is always true, so the wait ends at its first check.
        backend.awaitUntil { true }
        assertTrue(backend.server.requests("/event/chat").isEmpty())
        assertEquals(0, page.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter!!.itemCount)
    }

    @Test
    fun backtrackToAnUnknownLineIsRefused() {
        val p = StoryPlayer(backend, "story-back")
        p.say("第一句")
        // 424242 matches no message in this story, so the rollback returns null.
        assertNull(runBlocking { p.vm.storyRollBack(424242L) })
        // History still holds the single turn's three messages.
        assertEquals(3, runBlocking { p.vm.loadHistory() }!!.messageList!!.size)
    }
}
