package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.net.Uri
import android.os.Looper
import backend.BackendRule
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.service.sendText
import com.garnenix.us.maga.ui.message.chat.biz.service.signInNewAccount
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageOtherAudioTextHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.holder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.openChat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The character's voice replies on the open chat. */
@RunWith(RobolectricTestRunner::class)
class ChatVoicePlayTest {

    @get:Rule
    val backend = BackendRule()

    private var page: ActivityController<ChatMessageActivity>? = null

    @After
    fun close() {
        page?.pause()?.stop()?.destroy()
    }

    // With the session's voice switch on the character's reply comes with its voice; tapped, the app's player plays it
    // until the page is left.
    @Test
    fun voiceReplyPlays() {
        val user = backend.signInNewAccount("device-chatvoice")
        val first = sendText(7011L, "你好")!!
        backend.server.state.table("chatextra")["config_${user.mid}_${first.sessionId}_voice_call_status"] = 1
        sendText(7011L, "给我唱首歌", first.sessionId)
        val activity = backend.openChat(7011L).also { page = it }.get()

        val voiced = { it: ChatMessageData -> parseAudioTextContent(it)?.hasAudio() == true }
        val url = parseAudioTextContent(activity.adapter.list.filterIsInstance<ChatMessageData>().last(voiced))!!.audioContent!!.audioUrl!!
        val row = activity.holder<ChatMessageOtherAudioTextHolder>(voiced)
        row.binding.audioView.performClick()
        // (the player's clock runs with the main looper's)
        backend.awaitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            activity.voiceProxy.isPlaying
        }
        assertEquals(url, activity.voiceProxy.currentAudio?.url)
        assertTrue(backend.server.requests(Uri.parse(url).path!!).isNotEmpty())
        assertEquals(emptyList<String>(), backend.server.unhandled())

        // left, the page stops the voice and lets its player go
        page!!.pause().stop().destroy()
        page = null
        assertEquals(null, activity.voiceProxy.mediaPlayer)
    }
}
