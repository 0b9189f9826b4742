/*
 * Drives a real ChatMessageActivity under Robolectric against the in-process backend of
 * BackendRule, checking which dialog answers a say the character does not take. Each test signs in
 * a new account and sends a first text so a session exists, then opens the chat. Before each say
 * it changes backend state: the session's mode, the token balance or the account's teenager flag.
 * It then waits until the latest dialog has the expected type. Every test ends by checking that
 * the backend left no request unhandled.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.view.View
import android.widget.TextView
import backend.BackendRule
import backend.PlatformEndpoints
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.message.chat.biz.service.sendText
import com.garnenix.us.maga.ui.message.chat.biz.service.signInNewAccount
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.openChat
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.SuicideWarmTipDlg
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.firstrechargedouble.FirstRechargeDoubleDlg
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.nomoneydlg.NoMoneyDlg
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.signin.NoMoneySignInDlg
import com.garnenix.us.maga.ui.settingv2.identityauth.under18.Under18AuthDlg
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** What the chat page shows when the character does not take a say. */
@RunWith(RobolectricTestRunner::class)
class ChatSayNoticeTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Null until a test opens a chat, so close does nothing for a test that fails before opening.
     */
    private var page: ActivityController<ChatMessageActivity>? = null

    @After
    fun close() {
        page?.pause()?.stop()?.destroy()
    }

    /**
     * Takes the path a user takes; the outcome shows only in dialogs and server requests, so
     * callers follow it with awaitUntil.
     */
    private fun ChatMessageActivity.say(text: String) {
        binding.inputEditText.setText(text)
        binding.sendBtn.performClick()
    }

    // In a paid mode with no tokens: the daily sign-in first, then the first-recharge offer, then the no-money prompt
    @Test
    fun emptyBalanceLeadsToSignInThenRechargeOffers() {
        val user = backend.signInNewAccount("device-nomoney")
        // This text creates the session, and its sessionId keys the mode entry written next.
        val first = sendText(8001L, "你好")!!
        // Written into the backend's state before the chat opens, so every say below is made in
        // mode 2.
        backend.server.state.table("chatextra")["mode_${user.mid}_${first.sessionId}"] = 2
        val activity = backend.openChat(8001L).also { page = it }.get()

        activity.say("再聊聊")
        backend.awaitUntil { ShadowDialog.getLatestDialog() is NoMoneySignInDlg }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive)!!.performClick()
        // Waiting for the sign-in request ensures its tokens are granted before the consume below
        // spends them.
        backend.awaitUntil { backend.server.requests("/task/activity_sign_in").isNotEmpty() }

        // the sign-in tokens are spent elsewhere
        PlatformEndpoints.consume(backend.server, user.mid, "兑换", 5)
        activity.say("还在吗")
        backend.awaitUntil { ShadowDialog.getLatestDialog() is FirstRechargeDoubleDlg }
        // Dismissed without choosing, so no recharge starts from this offer.
        ShadowDialog.getLatestDialog().dismiss()

        // after a paid recharge, spent as well, only the plain prompt is left
        PlatformEndpoints.orders(backend.server)["o1"] = JSONObject().put("order_id", "o1").put("mid", user.mid).put("paid", false).put("tokens", 10)
        // The paid order credits 10 tokens and the consume of 10 empties the balance again,
        // leaving an account with a sign-in and a recharge behind it.
        PlatformEndpoints.markPaid(backend.server, "o1")
        PlatformEndpoints.consume(backend.server, user.mid, "兑换", 10)
        activity.say("真的没了")
        backend.awaitUntil { ShadowDialog.getLatestDialog() is NoMoneyDlg }
        // one button set: 活动中心 beside a single 前往商店
        val buttons = listOf(R.id.dialog_negative, R.id.dialog_positive, R.id.dialog_positive2)
            .map { ShadowDialog.getLatestDialog().findViewById<TextView>(it)!! }.filter { it.isShown }.map { it.text.toString() }
        // Buttons that are not shown are dropped, and the rest keep the order of the id list.
        assertEquals(listOf("活动中心", "前往商店"), buttons)
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // An under-age account's say and a distressed say are answered with their notices
    @Test
    fun underAgeAndWarmTipNotices() {
        val user = backend.signInNewAccount("device-notice")
        // No mode is set for this session, so these says meet the session's default mode.
        sendText(8002L, "你好")
        val activity = backend.openChat(8002L).also { page = it }.get()

        activity.say("我真的不想活了")
        backend.awaitUntil { ShadowDialog.getLatestDialog() is SuicideWarmTipDlg }
        ShadowDialog.getLatestDialog().dismiss()

        // Set after the chat is open, so the first say already went through and only this next say
        // meets the age check.
        user.extra.put("is_teenager", 1)
        activity.say("晚安")
        backend.awaitUntil { ShadowDialog.getLatestDialog() is Under18AuthDlg }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }
}
