/*
 * Checks that choosing a reply with ChatMessageViewModel.chooseOneMessage reports success and
 * keeps that reply as the session's last stored message. The test signs in a fresh account and
 * sends one text. It pulls the long connection once so the reply is pushed and stored, then takes
 * the newest stored message as the reply. chooseOneMessage is a suspend call, so it runs in
 * MainScope while the test polls until the result is set.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import androidx.appcompat.app.AppCompatActivity
import backend.BackendRule
import cn.melsania.push.LongConnection
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.db.ChatDatabase
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Choosing one of the character's replies keeps the chosen reply in the local table. */
@RunWith(RobolectricTestRunner::class)
class ChatChooseOneTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun chosenReplyStaysStored() {
        val user = backend.signInNewAccount("device-choose")
        val sent = sendText(7601L, "选一个")!!
        LongConnection.pullOnce()
        val dao = ChatDatabase.getInstance(user.mid).chatSessionDao()
        // A last id above the sent one is taken to mean the reply has been stored. A missing
        // message counts as 0, so the wait goes on.
        backend.awaitUntil { (dao.findLastMessage(sent.sessionId)?.msgId ?: 0) > sent.msgId }
        val reply = dao.findLastMessage(sent.sessionId)!!

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val model = ChatMessageViewModel(user.mid).apply { setSessionInfo(sent.sessionId, 1) }
        var chosen: Boolean? = null
        MainScope().launch { chosen = model.chooseOneMessage(activity, Member(7601L), reply.data!!, 2L) }
        backend.awaitUntil { chosen != null }

        assertEquals(true, chosen)
        assertEquals(reply.msgId, dao.findLastMessage(sent.sessionId)?.msgId)
    }
}
