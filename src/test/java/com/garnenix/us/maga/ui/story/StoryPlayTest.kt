/*
 * Plays one story turn from the page: sends a line, then waits until the adapter shows three
 * messages. It then uses the model directly to re-say the reply and to roll back. The model is
 * fetched through ViewModelProvider on the page, so it is the instance the page itself uses.
 */
package com.garnenix.us.maga.ui.story

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.story.StoryChatMessage
import com.garnenix.us.maga.ui.message.chat.biz.service.signInNewAccount
import com.garnenix.us.maga.ui.story.page.AiStoryActivity
import com.garnenix.us.maga.ui.story.service.StoryModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Play an AI story on the story page: send a line, see the narration and the role's voiced line; re-chat; backtrack. */
@RunWith(RobolectricTestRunner::class)
class StoryPlayTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun sayOnThePageThenReChatAndBacktrack() {
        backend.signInNewAccount("story-play")
        val intent = Intent(RuntimeEnvironment.getApplication(), AiStoryActivity::class.java)
            .putExtra("__intent_data", 900L).putExtra("__intent_session", 7L) // the role's mid, the story id
        val page = Robolectric.buildActivity(AiStoryActivity::class.java, intent).setup().get()
        val vm = ViewModelProvider(page)[StoryModel::class.java]
        // The story info must be loaded before a line can be sent.
        backend.awaitUntil { vm.storyInfo != null }

        page.findViewById<EditText>(R.id.input_field)!!.setText("你好")
        page.findViewById<View>(R.id.send)!!.performClick()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter as FlowAdapter
        // The page shows the reply's lines one after the other, each after its own reading delay.
        backend.awaitUntil(15_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); list.list.size == 3 }
        val shown = list.list.map { it as StoryChatMessage }
        // The types in display order are 1, 0 and 3; the message at index 2 has audio, and its
        // content equals the sent text.
        assertEquals(listOf(1, 0, 3), shown.map { it.type })
        assertEquals("你好", shown[2].content)
        assertTrue(shown[2].hasAudio())

        assertTrue(runBlocking { vm.reSayFromRollBack() })
        backend.awaitUntil(15_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // Waits for the second /event/result and for the model to stop replying, so the
            // history read below sees the finished turn.
            backend.server.requests("/event/result").size == 2 && !vm.isReplying()
        }
        // Still three messages: the re-said reply replaces the earlier one instead of being added.
        assertEquals(3, runBlocking { vm.loadHistory() }!!.messageList!!.size)

        // Rolling back to the first shown message returns only that message, flagged isOtherSay.
        val back = runBlocking { vm.storyRollBack(shown[0].msgId) }!!
        assertTrue(back.isOtherSay)
        assertEquals(listOf(shown[0].msgId), back.messageList!!.map { it.msgId })
    }
}
