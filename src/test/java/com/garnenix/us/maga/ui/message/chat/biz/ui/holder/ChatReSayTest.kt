/*
 * Checks regenerating the last reply and switching between its versions on the open chat. The test
 * sends two texts, pulls so the replies are stored, opens the chat and taps the re-say icon of a
 * type-62 row. Robolectric only records the start-for-result. The test therefore builds
 * ChatReSayInstructionActivity from that intent and hands its result intent back through
 * receiveResult. The regenerate request must carry the instruction, the old reply must leave the
 * list, and a second pull brings the new version. Its index then goes from 2/2 to 1/2 through
 * switchPrevious.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.app.Activity
import backend.BackendRule
import cn.melsania.push.LongConnection
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.service.sendText
import com.garnenix.us.maga.ui.message.chat.biz.service.signInNewAccount
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.resay.ChatReSayInstructionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatReSayTest {

    @get:Rule
    val backend = BackendRule()

    // Re-say the last reply with an instruction: the new version takes the old one's place; then switch back
    // to the first version
    @Test
    fun replyIsSaidAgainAndVersionsSwitch() {
        backend.signInNewAccount("device-resay")
        sendText(7901L, "你好")
        sendText(7901L, "讲讲你自己")
        // the replies arrive before the page opens, not after the re-say
        LongConnection.pullOnce()
        val page = backend.openChat(7901L)
        val activity = page.get()
        val old = activity.adapter.list.last { it is ChatMessageData && it.mType == 62 } as ChatMessageData

        activity.holder<ChatMessageOtherAudioTextHolder> { it.mType == 62 }.binding.iconReSay.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ChatReSayInstructionActivity::class.java.name, started.intent.component?.className)
        val resay = Robolectric.buildActivity(ChatReSayInstructionActivity::class.java, started.intent).setup()
        backend.awaitUntil { backend.server.requests("/chitchat/get_regenerate_config").isNotEmpty() }
        resay.get().binding.input.setText("说得温柔一点")
        resay.get().binding.instructionReSay.performClick()
        // The instruction button finishes the screen at once. Its result intent is read only
        // afterwards.
        assertTrue(resay.get().isFinishing)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(resay.get()).resultIntent)
        resay.pause().stop().destroy()

        backend.awaitUntil { backend.server.requests("/chitchat/regenerate").isNotEmpty() }
        assertEquals("说得温柔一点", backend.server.requests("/chitchat/regenerate").single().body.getString("regenerate_instruction"))
        // the replaced reply leaves the page, the new version comes over the long connection
        backend.awaitUntil { activity.adapter.list.none { it is ChatMessageData && it.msgId == old.msgId } }
        LongConnection.pullOnce()
        // The new version is the row whose audio-text content has a re-say list.
        backend.awaitUntil { activity.adapter.list.any { it is ChatMessageData && it.parseAudioTextContent()?.hasReSayList() == true } }
        val again = activity.holder<ChatMessageOtherAudioTextHolder> { it.parseAudioTextContent()?.hasReSayList() == true }
        // 2/2 means the second of two versions, the new one, is shown.
        assertEquals("2/2", again.binding.reSayIndex.text.toString())
        again.binding.switchPrevious.performClick()
        backend.awaitUntil { backend.server.requests("/chitchat/switch_repeat_msg").isNotEmpty() }
        // After the switch request goes out, the row must come to show the first version.
        backend.awaitUntil { again.binding.reSayIndex.text.toString() == "1/2" }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        // No @After exists in this class, so the page is torn down here.
        page.pause().stop().destroy()
    }
}
