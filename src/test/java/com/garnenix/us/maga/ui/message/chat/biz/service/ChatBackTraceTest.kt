package com.garnenix.us.maga.ui.message.chat.biz.service

import androidx.appcompat.app.AppCompatActivity
import backend.BackendRule
import cn.melsania.push.LongConnection
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.db.ChatDatabase
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.ChatBackTraceEvent

/** Backtrack to a reply drops everything after it, on the server and in the local table. */
@RunWith(RobolectricTestRunner::class)
class ChatBackTraceTest {

    @get:Rule
    val backend = BackendRule()

    class Catcher {
        var event: ChatBackTraceEvent? = null

        @Subscribe
        fun on(e: ChatBackTraceEvent) {
            event = e
        }
    }

    @Test
    fun backtrackDeletesLaterMessages() {
        val user = backend.signInNewAccount("device-bt")
        // the replies come with the test's pull, not by a loop an earlier test started
        LongConnection.stop()
        val first = sendText(7201L, "第一句")!!
        val second = sendText(7201L, "第二句", first.sessionId)!!
        LongConnection.pullOnce()
        val dao = ChatDatabase.getInstance(user.mid).chatSessionDao()
        backend.awaitUntil { (dao.findLastMessage(first.sessionId)?.msgId ?: 0) > second.msgId }
        // the reply's id lies between the two sent messages (the stand-in's ids are shared, so not always first + 1); each
        // pushed message is stored in its own coroutine, so the second reply may be stored before it
        backend.awaitUntil { (first.msgId + 1 until second.msgId).any { dao.findMessage(first.sessionId, it) != null } }
        val firstReply = (first.msgId + 1 until second.msgId).firstNotNullOf { dao.findMessage(first.sessionId, it) }
        val catcher = Catcher().also { EventBus.getDefault().register(it) }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val model = ChatMessageViewModel(user.mid).apply { setSessionInfo(first.sessionId, 1) }
        model.backTraceToMsg(activity, Member(7201L), firstReply.data!!)
        backend.awaitUntil { catcher.event != null }
        EventBus.getDefault().unregister(catcher)

        assertEquals("第二句", catcher.event!!.textInput)
        assertEquals(firstReply.msgId, dao.findLastMessage(first.sessionId)!!.msgId)
    }

    /** Backtracking to the last message leaves nothing to drop: it fails and keeps every message. */
    @Test
    fun backtrackAtLastMessageFails() {
        val user = backend.signInNewAccount("device-bt-last")
        val sent = sendText(7202L, "只有一句")!!
        LongConnection.pullOnce()
        val dao = ChatDatabase.getInstance(user.mid).chatSessionDao()
        backend.awaitUntil { (dao.findLastMessage(sent.sessionId)?.msgId ?: 0) > sent.msgId }
        val reply = dao.findLastMessage(sent.sessionId)!!

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val model = ChatMessageViewModel(user.mid).apply { setSessionInfo(sent.sessionId, 1) }
        model.backTraceToMsg(activity, Member(7202L), reply.data!!)
        backend.awaitUntil { ShadowToast.getTextOfLatestToast() == "回溯失败" }

        assertEquals(2, dao.getMessageList(sent.sessionId, 100, 0).size)
    }
}
