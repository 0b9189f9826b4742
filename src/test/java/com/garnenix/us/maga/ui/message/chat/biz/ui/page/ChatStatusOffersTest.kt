package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendRule
import cn.melsania.push.LongConnection
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.service.sendText
import com.garnenix.us.maga.ui.message.chat.biz.service.signInNewAccount
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.openChat
import com.garnenix.us.maga.ui.message.chat.littlejoys.ChatCreateJoysActivity
import com.garnenix.us.maga.ui.message.chat.littlejoys.ChatCreateJoysRepository
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.lingxidlg.LingXiGetFreeRoundDialog
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.signin.NoMoneySignInDlg
import com.garnenix.us.maga.ui.message.chat.setting.chatmode.ChatChangeModeDialog
import com.garnenix.us.maga.ui.message.chat.setting.service.ChatSettingRepository
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.garnenix.us.maga.ui.settingv2.identityauth.under18.Under18AuthDlg
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * What the chat page offers from the character's status and the say's refusals: the rewrite of a refused say, the
 * chat modes when the Lingxi mode's free rounds run out, the under-age block, the little joy's red dot.
 */
@RunWith(RobolectricTestRunner::class)
class ChatStatusOffersTest {

    @get:Rule
    val backend = BackendRule()

    private var page: ActivityController<ChatMessageActivity>? = null

    // the reply would take the streamed bubble's place if a loop an earlier test started delivered it
    @Before
    fun stopLoop() {
        LongConnection.stop()
    }

    @After
    fun close() {
        page?.pause()?.stop()?.destroy()
    }

    private fun ChatMessageActivity.say(text: String) {
        binding.inputEditText.setText(text)
        binding.sendBtn.performClick()
    }

    private fun ChatMessageActivity.streamed() =
        adapter.list.filterIsInstance<ChatMessageData>().firstOrNull { it.isisBizOutStreamMsg() }

    private fun ChatMessageActivity.rewriteResult() =
        binding.queryRewriteView.findViewById<TextView>(R.id.result_text)!!.text.toString()

    // A say its review refuses comes back into the input and its rewrite is offered (button and guide); the
    // rewrite taken goes into the input and is sent.
    @Test
    fun refusedSayIsRewrittenAndSent() {
        backend.signInNewAccount("device-rewrite")
        sendText(8101L, "你好")
        val activity = backend.openChat(8101L).also { page = it }.get()

        activity.say("你这个笨蛋")
        backend.awaitUntil { activity.binding.reWriteBtn.visibility == View.VISIBLE }
        assertEquals("你这个笨蛋", activity.binding.inputEditText.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("发不出去？点击帮你改写消息！", activity.rewriteGuideView!!.binding.tipText.text.toString())
        backend.awaitUntil { backend.server.requests("/chitchat/set_query_rewrite_tip_read").isNotEmpty() }

        activity.binding.reWriteBtn.performClick()
        backend.awaitUntil { activity.binding.queryRewriteView.visibility == View.VISIBLE && activity.rewriteResult() == "你这个小迷糊" }
        // asked again, the card shows the new rewrite of the input's text
        activity.binding.queryRewriteView.findViewById<View>(R.id.regenerate)!!.performClick()
        backend.awaitUntil { activity.rewriteResult() == "可以跟你说说吗：你这个小迷糊" }

        activity.binding.queryRewriteView.findViewById<View>(R.id.copy)!!.performClick()
        assertEquals("可以跟你说说吗：你这个小迷糊", activity.binding.inputEditText.text.toString())
        assertEquals(View.GONE, activity.binding.queryRewriteView.visibility)
        activity.binding.sendBtn.performClick()
        backend.awaitUntil { activity.streamed() != null }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // The Lingxi mode's free says of the day are used up: the first time, the next say offers the questionnaire
    // that gives free rounds (-20009), which its button opens; then the chat modes show (-20010), where the used-up
    // Lingxi mode cannot be picked. The deep mode picked, the page waits out the switch, and a say without tokens
    // gets the sign-in offer of that mode.
    @Test
    fun lingxiRoundsRunOutAndAnotherModeIsPicked() {
        val user = backend.signInNewAccount("device-lingxi")
        val first = sendText(8102L, "你好")!!
        backend.server.state.table("chatextra")["mode_${user.mid}_${first.sessionId}"] = 3
        repeat(3) { sendText(8102L, "第${it + 1}轮") }
        val activity = backend.openChat(8102L).also { page = it }.get()

        activity.say("再来一轮")
        backend.awaitUntil { ShadowDialog.getLatestDialog() is LingXiGetFreeRoundDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button)!!.performClick()
        val questionnaire = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, questionnaire.component?.className)
        assertTrue(questionnaire.getStringExtra("url")!!.endsWith("/h5/lingxi_questionnaire"))

        activity.say("再来一轮")
        backend.awaitUntil { ShadowDialog.getLatestDialog() is ChatChangeModeDialog }
        val dialog = ShadowDialog.getLatestDialog()
        val modes = dialog.findViewById<ViewGroup>(R.id.container)!!
        assertEquals(3, modes.childCount)
        modes.getChildAt(2).performClick()
        assertEquals("今日灵犀模式免费次数已用完", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.findViewById<View>(R.id.confirm)!!.isEnabled)

        modes.getChildAt(1).performClick()
        dialog.findViewById<View>(R.id.confirm)!!.performClick()
        backend.awaitUntil { backend.server.requests("/chitchat/switch_chat_mode").isNotEmpty() }
        assertEquals(2, backend.server.requests("/chitchat/switch_chat_mode").single().body.getInt("chat_mode"))
        // the page waits for the switch (its status) before it sends again
        backend.awaitUntil(15_000) { activity.viewModel.roleStatusLiveData.value?.chatMode == 2 && activity.viewModel.roleStatusLiveData.value?.isChatModeSwitching == false }
        activity.say("换了模式再聊")
        backend.awaitUntil { ShadowDialog.getLatestDialog() is NoMoneySignInDlg }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // A say while the chat mode is being switched elsewhere is refused (-20090): the page learns of the switch
    // from the status and takes no say until the switch is done.
    @Test
    fun sayDuringModeSwitchWaitsForIt() {
        backend.signInNewAccount("device-switching")
        val first = sendText(8106L, "你好")!!
        val activity = backend.openChat(8106L).also { page = it }.get()
        backend.server.state.config.put("mode_switch_millis", 600_000)
        assertTrue(runBlocking { ChatSettingRepository().setChatMode(8106L, first.sessionId, 2, false) })

        activity.say("还在吗")
        backend.awaitUntil {
            activity.adapter.list.any { it is ChatMessageData && it.status == 2 } &&
                activity.viewModel.roleStatusLiveData.value?.isChatModeSwitching == true
        }
        val says = sayRequests().size
        activity.say("在吗")
        assertEquals("正在切换聊天模式...", ShadowToast.getTextOfLatestToast())
        assertEquals(says, sayRequests().size)
        backend.server.state.config.put("mode_switch_millis", 0)
        backend.awaitUntil(15_000) { activity.viewModel.roleStatusLiveData.value?.isChatModeSwitching == false }
        activity.say("在吗")
        backend.awaitUntil { sayRequests().size == says + 1 }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    private fun sayRequests() = backend.server.requests("/chitchat/say")

    // A say refused for age: the account tells the notice it is under 18; the character's status then says so
    // and the page takes no more says.
    @Test
    fun underAgeAccountSaysNoMore() {
        val user = backend.signInNewAccount("device-minor")
        sendText(8103L, "你好")
        val activity = backend.openChat(8103L).also { page = it }.get()

        user.extra.put("is_teenager", 1)
        activity.say("晚安")
        backend.awaitUntil { ShadowDialog.getLatestDialog() is Under18AuthDlg }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_negative)!!.performClick()
        backend.awaitUntil { activity.viewModel.roleStatusLiveData.value?.shouldShowUngerAgeDlg() == true }
        val says = sayRequests().size
        activity.say("还想聊")
        assertEquals("青少年模式下无法与角色进行对话", ShadowToast.getTextOfLatestToast())
        assertEquals(says, sayRequests().size)
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // An under-age account opening a chat is shown the under-age notice its status asks for; once the notice
    // is answered the status is asked again, and the page takes no says.
    @Test
    fun underAgeNoticeOnOpening() {
        val user = backend.signInNewAccount("device-minor-open")
        sendText(8105L, "你好")
        user.extra.put("is_teenager", 1)
        val activity = backend.openChat(8105L).also { page = it }.get()
        backend.awaitUntil { ShadowDialog.getLatestDialog() is Under18AuthDlg }

        val statuses = backend.server.requests("/chitchat/status").size
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_negative)!!.performClick()
        backend.awaitUntil { backend.server.requests("/chitchat/status").size > statuses }
        val says = sayRequests().size
        activity.say("晚安")
        assertEquals("青少年模式下无法与角色进行对话", ShadowToast.getTextOfLatestToast())
        assertEquals(says, sayRequests().size)
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // A little joy generated in the session puts a red dot on the plus button; the panel's little joys item
    // opens its page with the event, which is then read and the dot goes.
    @Test
    fun generatedLittleJoyIsReadFromThePanel() {
        backend.signInNewAccount("device-joy")
        val first = sendText(8104L, "你好")!!
        val event = runBlocking { ChatCreateJoysRepository().generateInspireEvent(8104L, first.sessionId, 0, "一起去看海", 0, 0) }!!
        val activity = backend.openChat(8104L).also { page = it }.get()
        backend.awaitUntil { activity.binding.plusRedDot.visibility == View.VISIBLE }
        // the page asked the role's status once, on opening
        assertEquals(1, backend.server.requests("/chitchat/status").size)

        activity.binding.plusBtn.performClick()
        activity.binding.opPanel.findViewById<View>(R.id.op_create_joys)!!.performClick()
        assertEquals(ChatCreateJoysActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component?.className)
        backend.awaitUntil { activity.binding.plusRedDot.visibility == View.GONE }
        assertEquals(event.generateInfo!!.inspireEventId,
            backend.server.requests("/chitchat/set_inspire_event_generate_read").single().body.getLong("inspire_event_id"))
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }
}
