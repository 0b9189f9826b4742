package com.garnenix.us.maga.ui.message.chat.history.collect

import android.view.View
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.message.chat.biz.service.sendText
import com.garnenix.us.maga.ui.message.chat.biz.service.signInNewAccount
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageOtherAudioTextHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.holder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.openChat
import com.garnenix.us.maga.ui.message.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J08.6: a message collected from the chat's message menu is listed on the collections page (op panel). */
@RunWith(RobolectricTestRunner::class)
class ChatCollectActivityTest {

    @get:Rule
    val backend = BackendRule()

    // J08.6: the reply collected from its menu ("收藏") shows among the chat's collections.
    @Test
    fun collectedMessageIsListed() {
        backend.signInNewAccount("device-collect")
        sendText(7601L, "我喜欢下雨天")
        val chat = backend.openChat(7601L)
        chat.get().holder<ChatMessageOtherAudioTextHolder> { it.mType == 62 }.binding.messageContent.performLongClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView!!.findViewById<View>(R.id.collect_view)!!.performClick()
        backend.awaitUntil { backend.server.requests("/chitchat/update_msg_favorite_status").isNotEmpty() }

        chat.get().binding.plusBtn.performClick()
        chat.get().binding.opPanel.binding.opCollect.performClick()
        val page = Robolectric.buildActivity(ChatCollectActivity::class.java, shadowOf(chat.get()).nextStartedActivity).setup()
        backend.awaitUntil { page.get().window.decorView.shownTexts().any { "我喜欢下雨天" in it } }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        listOf(page, chat).forEach { it.destroy() }
    }
}
