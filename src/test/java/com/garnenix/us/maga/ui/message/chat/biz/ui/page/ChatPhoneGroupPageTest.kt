package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import backend.BackendRule
import backend.MagaBackend
import backend.PlatformEndpoints
import cn.melbezo.frodo.social.sdk.LoginType
import cn.melsania.push.LongConnection
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatRoleStatus
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.callAs
import com.garnenix.us.maga.ui.message.shownTexts
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.nomoneydlg.NoMoneyDlg
import com.garnenix.us.maga.ui.message.chat.group.setting.ChatGroupSettingActivity
import com.garnenix.us.maga.ui.message.chat.setting.bg.ActivityChatBgSetting
import com.garnenix.us.maga.ui.message.chat.setting.littlephone.LittlePhoneSettingActivity
import com.garnenix.us.maga.ui.settingv2.identityauth.IdentityAuthActivity
import com.garnenix.us.maga.ui.settingv2.identityauth.under18.Under18AuthDlg
import com.garnenix.us.maga.ui.webview.BrowserActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import unnamed.JsonUtils
import unnamed.UrlBuilder
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/** The little-phone and group chat pages: the phone page's drawer and settings, and a say the character does not take. */
@RunWith(RobolectricTestRunner::class)
class ChatPhoneGroupPageTest {

    @get:Rule
    val backend = BackendRule()

    private val opened = mutableListOf<ActivityController<*>>()
    private lateinit var user: MagaBackend.Account

    @Before
    fun login() {
        LongConnection.stop()
        user = backend.server.state.newAccount("device-phonepage", LoginType.Phone.type, 1, "phonepage")
        runBlocking {
            AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java))
        }
    }

    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
    }

    /** pengpeng://message?mid=…&session_type=… from a screen, and the page it starts. */
    private fun <T : Activity> openByRoute(mid: Long, type: Int, page: Class<T>): T {
        val from = Robolectric.buildActivity(Activity::class.java).setup().also { opened += it }.get()
        assertTrue(CocoSchemeUtil.openScheme(from, "pengpeng://message?mid=$mid&session_type=$type&name=角色$mid"))
        return startedFrom(from, page)
    }

    /** The page [from] started, its extras passed through a parcel as on a phone. */
    private fun <T : Activity> startedFrom(from: Activity, page: Class<T>): T {
        backend.awaitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val parcel = Parcel.obtain()
        parcel.writeParcelable(shadowOf(from).nextStartedActivity, 0)
        parcel.setDataPosition(0)
        @Suppress("DEPRECATION") val copy = parcel.readParcelable<Intent>(Intent::class.java.classLoader)!!
        parcel.recycle()
        return Robolectric.buildActivity(page, copy).setup().also { opened += it }.get()
    }

    /** The session the stand-in makes for the account with [mid] (as the chat page's greeting asks), a switch kept on. */
    private fun sessionWithSwitchOn(mid: Long, type: Int, key: String): Long {
        val sessionId = backend.callAs(user, "/chitchat/greeting", JSONObject().put("char_mid", mid).put("session_type", type))
            .getJSONObject("session").getLong("session_id")
        backend.server.state.table("chatextra")["config_${user.mid}_${sessionId}_$key"] = JSONObject().put("enable", true)
        return sessionId
    }

    /** The new status the stand-in pushed reaches the open page over the long connection, and shows no row. */
    private fun statusPushed(model: ChatMessageViewModel, list: List<Any>, applied: (ChatRoleStatus) -> Boolean) {
        LongConnection.pullOnce()
        backend.awaitUntil { model.roleStatusLiveData.value?.let(applied) == true }
        assertTrue(list.none { it is ChatMessageData && it.mType == 100 })
    }

    private fun sayRequests() = backend.server.requests("/chitchat/say") + backend.server.requests("/chat/say")

    /** The session in the paid (deep) mode, today's sign-in taken and a recharge made, and every token spent. */
    private fun noTokensInPaidMode(sessionId: Long) {
        val state = backend.server.state
        state.table("chatextra")["mode_${user.mid}_$sessionId"] = 2
        state.table("chatui")["signin_${user.mid}"] = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
        PlatformEndpoints.orders(backend.server)["o1"] = JSONObject().put("order_id", "o1").put("mid", user.mid).put("paid", false).put("tokens", 10)
        PlatformEndpoints.markPaid(backend.server, "o1")
        PlatformEndpoints.consume(backend.server, user.mid, "兑换", 10)
    }

    @Suppress("DEPRECATION")
    private fun member(intent: Intent) = intent.getParcelableExtra<Member>("__intent_data")

    /** A settings page laid out on a 360x640 screen, and the words it shows. */
    private fun shownOnScreen(page: Activity): List<String> {
        val root = page.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 360, 640)
        return root.shownTexts()
    }

    /** What the stand-in keeps of a switch of the session (set_chat_config). */
    private fun kept(sessionId: Long, key: String) = backend.server.state.table("chatextra")["config_${user.mid}_${sessionId}_$key"] as JSONObject

    // The little-phone page's drawer opens on its right menu for the role and session and puts the keyboard
    // away; its settings page gives the character a nickname, shows each switch with its title and as the role's
    // status (asked once on opening) has it, and keeps where the character greets once the greeting is switched on:
    // back on the chat page and in the settings again, the greeting is on there.
    @Test
    fun littlePhoneDrawerAndNickname() {
        sessionWithSwitchOn(7021L, 256, "voice_call_status")
        val page = openByRoute(7021L, 256, ChatMessagePhoneActivity::class.java)
        val imm = page.getSystemService(InputMethodManager::class.java)!!
        page.binding.inputEditText.requestFocus()
        imm.showSoftInput(page.binding.inputEditText, 0)

        // the swipe from the right edge
        page.binding.root.openDrawer(page.binding.drawer, false)
        assertTrue(page.binding.root.isDrawerOpen(page.binding.drawer))
        assertFalse(shadowOf(imm).isSoftInputVisible)
        page.binding.drawer.binding.imgBgLayout.performClick()
        val bg = shadowOf(page).nextStartedActivity
        assertEquals(ActivityChatBgSetting::class.java.name, bg.component?.className)
        assertEquals(7021L, member(bg)?.id)
        assertEquals(page.getSessionId(), bg.getLongExtra("__intent_session", 0L))

        backend.awaitUntil { page.viewModel.roleStatusLiveData.value != null }
        page.binding.chatMore.performClick()
        val settings = startedFrom(page, LittlePhoneSettingActivity::class.java)
        assertTrue(settings.findViewById<View>(R.id.voice_call_status_switch)!!.isSelected)
        settings.findViewById<View>(R.id.remark_name)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val nickname = (settings.supportFragmentManager.findFragmentByTag("LittlePhoneNickNameDlg") as DialogFragment).requireView()
        nickname.findViewById<android.widget.EditText>(R.id.nick_name_input)!!.setText("小白")
        nickname.findViewById<View>(R.id.save)!!.performClick()
        backend.awaitUntil { backend.server.state.table("chatextra")["remark_${user.mid}_${page.getSessionId()}"] == "小白" }

        assertTrue(shownOnScreen(settings).containsAll(listOf("允许角色来电", "角色主动问好")))
        settings.findViewById<View>(R.id.proactive_greeting_switch)!!.performClick()
        backend.awaitUntil { settings.findViewById<View>(R.id.proactive_greeting_options)!!.visibility == View.VISIBLE }
        assertTrue(shownOnScreen(settings).containsAll(listOf("仅在私聊中问好", "私聊或群聊中都可问好")))
        val both = settings.findViewById<View>(R.id.proactive_greeting_private_or_group)!!
        assertTrue(both.width > 300 && both.height >= 48)
        both.performClick()
        backend.awaitUntil { settings.findViewById<View>(R.id.proactive_greeting_private_or_group_check)!!.isSelected }
        assertEquals(2, kept(page.getSessionId(), "proactive_greeting_status").getInt("greeting_type"))

        statusPushed(page.viewModel, page.adapter.list) { it.proactiveGreetingStatus?.greetingType == 2 }
        settings.finish()
        page.binding.chatMore.performClick()
        val again = startedFrom(page, LittlePhoneSettingActivity::class.java)
        assertTrue(again.findViewById<View>(R.id.proactive_greeting_switch)!!.isSelected)
        assertTrue(again.findViewById<View>(R.id.proactive_greeting_private_or_group_check)!!.isSelected)
        assertEquals(1, backend.server.requests("/chitchat/status").size)
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // A little-phone say refused for age: the under-18 notice leads to identity verification, after which the
    // say leaves the list and its text is back in the input.
    @Test
    fun underAgeSayIsPutBackAfterVerifying() {
        val page = openByRoute(7022L, 256, ChatMessagePhoneActivity::class.java)
        user.extra.put("is_teenager", 1)
        page.binding.inputEditText.setText("晚安")
        page.binding.sendBtn.performClick()
        backend.awaitUntil { ShadowDialog.getLatestDialog() is Under18AuthDlg }
        assertTrue(page.adapter.list.any { it is ChatMessageData && it.status == 2 })

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive)!!.performClick()
        val verify = shadowOf(page).nextStartedActivityForResult
        assertEquals(IdentityAuthActivity::class.java.name, verify.intent.component?.className)
        // verified as an adult
        user.extra.put("is_teenager", 0)
        shadowOf(page).receiveResult(verify.intent, Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("晚安", page.binding.inputEditText.text.toString())
        assertTrue(page.adapter.list.none { it is ChatMessageData && it.status == 2 })
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // A little-phone say with no tokens left in the paid mode: the no-money prompt's activity-centre button
    // opens the active recharge page.
    @Test
    fun phoneSayWithoutTokensOffersActivityCentre() {
        val page = openByRoute(7025L, 256, ChatMessagePhoneActivity::class.java)
        noTokensInPaidMode(page.getSessionId())
        page.binding.inputEditText.setText("在吗")
        page.binding.sendBtn.performClick()
        backend.awaitUntil { ShadowDialog.getLatestDialog() is NoMoneyDlg }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_negative)!!.performClick()
        val centre = shadowOf(page).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, centre.component?.className)
        assertEquals(UrlBuilder.appendPos(UrlBuilder.getActiveRechargeUrl(), "dlg"), centre.getStringExtra("url"))
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // A group say in the paid mode with no tokens left: the no-money prompt's shop button opens the candy
    // recharge page.
    @Test
    fun groupSayWithoutTokensOffersRecharge() {
        val page = openByRoute(7023L, 512, ChatMessageGroupActivity::class.java)
        noTokensInPaidMode(page.groupId)

        page.binding.messageInput.setText("大家好")
        page.binding.sendBtn.performClick()
        backend.awaitUntil { ShadowDialog.getLatestDialog() is NoMoneyDlg }
        val noMoney = ShadowDialog.getLatestDialog()
        noMoney.findViewById<View>(R.id.dialog_positive)!!.performClick()
        val shop = shadowOf(page).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, shop.component?.className)
        assertEquals(UrlBuilder.appendPos(UrlBuilder.getCandyRechargeUrl(), "dlg"), shop.getStringExtra("url"))
        assertFalse(noMoney.isShowing)
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // A group say refused for want of tokens is sent again from its bubble's resend mark once a recharge is
    // paid: it goes out and no bubble stays failed.
    @Test
    fun failedGroupSayResentFromBubble() {
        val page = openByRoute(7026L, 512, ChatMessageGroupActivity::class.java)
        noTokensInPaidMode(page.groupId)
        page.binding.messageInput.setText("有人吗")
        page.binding.sendBtn.performClick()
        backend.awaitUntil { ShadowDialog.getLatestDialog() is NoMoneyDlg }
        // to the shop, where a recharge is paid
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive)!!.performClick()
        PlatformEndpoints.orders(backend.server)["o2"] = JSONObject().put("order_id", "o2").put("mid", user.mid).put("paid", false).put("tokens", 10)
        PlatformEndpoints.markPaid(backend.server, "o2")

        val list = page.binding.messageList
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val failed = page.adapter.list.indexOfFirst { it is ChatMessageData && it.status == 2 }
        list.findViewHolderForAdapterPosition(failed)!!.itemView.findViewById<View>(R.id.resend)!!.performClick()
        // the button that resends reads 重发
        assertEquals("重发", ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.dialog_positive)!!.text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive)!!.performClick()
        backend.awaitUntil { sayRequests().size == 2 && !page.sendingFlag.get() }
        assertTrue(page.adapter.list.none { it is ChatMessageData && it.status == 2 })
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // A group say its review refuses comes back into the input; its rewrite is offered by the button and, a
    // second later, the guide.
    @Test
    fun refusedGroupSayOffersRewrite() {
        val page = openByRoute(7027L, 512, ChatMessageGroupActivity::class.java)
        page.binding.messageInput.setText("你这个笨蛋")
        page.binding.sendBtn.performClick()
        backend.awaitUntil { page.binding.reWriteBtn.visibility == View.VISIBLE }
        assertEquals("你这个笨蛋", page.binding.messageInput.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(page.leftRewriteGuideView != null)
        backend.awaitUntil { backend.server.requests("/chitchat/set_query_rewrite_tip_read").isNotEmpty() }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // A group say refused before the page opens: the role's status that the page's entry fetches offers its
    // rewrite at once.
    @Test
    fun groupPageOpenedAfterARefusedSayOffersRewrite() {
        val sessionId = backend.callAs(user, "/chitchat/greeting", JSONObject().put("char_mid", 7028L).put("session_type", 512))
            .getJSONObject("session").getLong("session_id")
        backend.server.state.table("chatui")["rewrite_offer_$sessionId"] = "你这个笨蛋"
        val page = openByRoute(7028L, 512, ChatMessageGroupActivity::class.java)
        backend.awaitUntil { page.binding.reWriteBtn.visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // A group say refused for age where the user confirms being under 18: the account is set so and the page
    // reloads the role's state.
    @Test
    fun underAgeGroupSayConfirmedAsMinor() {
        val page = openByRoute(7024L, 512, ChatMessageGroupActivity::class.java)
        user.extra.put("is_teenager", 1)
        page.binding.messageInput.setText("大家晚安")
        page.binding.sendBtn.performClick()
        backend.awaitUntil { ShadowDialog.getLatestDialog() is Under18AuthDlg }
        val statusBefore = backend.server.requests("/chitchat/status").size

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_negative)!!.performClick()
        backend.awaitUntil { backend.server.requests("/chitchat/status").size > statusBefore }
        assertEquals(1, backend.server.requests("/account/set_up_teenager").size)
        assertTrue(page.adapter.list.any { it is ChatMessageData && it.status == 2 })
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // The group page shows the join notice as text and its "more" opens the group's settings with its info,
    // where each switch shows its title beside it and as the role's status (asked once, by the page's entry) has it,
    // and the sticker switch tapped on is kept: back on the chat page, and with the group chat opened again, the
    // settings show it on.
    @Test
    fun groupMoreOpensSettings() {
        val card = backend.callAs(user, "/identity/update_identity_card", JSONObject().put("name", "小明")).getJSONObject("card")
        backend.callAs(user, "/chat/say", JSONObject().put("touser", 7321L).put("content", "嗨").put("session_type", 1))
        backend.callAs(user, "/chitchat/create_group_chat", JSONObject().put("identity_card_id", card.getLong("id"))
            .put("list", org.json.JSONArray().put(JSONObject().put("char_mid", 7321L))))
        val groupMid = backend.server.state.table("chatextra").keys.single { it.startsWith("group_") }.removePrefix("group_").toLong()
        sessionWithSwitchOn(groupMid, 512, "voice_call_status")
        val page = openByRoute(groupMid, 512, ChatMessageGroupActivity::class.java)
        backend.awaitUntil { page.pendingJob != null && page.viewModel.roleStatusLiveData.value != null }
        val list = page.binding.messageList
        backend.awaitUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            "角色7321加入了群聊" in list.shownTexts()
        }

        page.binding.chatMore.performClick()
        backend.awaitUntil { shadowOf(page).peekNextStartedActivity() != null }
        val started = shadowOf(page).peekNextStartedActivity()
        assertEquals(ChatGroupSettingActivity::class.java.name, started.component?.className)
        assertEquals(groupMid, member(started)!!.id)
        val settings = startedFrom(page, ChatGroupSettingActivity::class.java)
        assertTrue(shownOnScreen(settings).containsAll(listOf("在群聊中展示的身份", "角色发表情包", "允许角色来电")))
        assertTrue(settings.findViewById<View>(R.id.voice_call_status_switch)!!.isSelected)
        assertTrue(settings.findViewById<View>(R.id.identity_wrap)!!.height >= 48)
        val sticker = settings.findViewById<View>(R.id.sticker_status_switch)!!
        assertTrue(sticker.width >= 48 && sticker.height >= 48)
        sticker.performClick()
        backend.awaitUntil { sticker.isSelected }
        val sessionId = backend.server.requests("/config/set_chat_config").single().body.getLong("session_id")
        assertTrue(kept(sessionId, "sticker_status").getBoolean("enable"))

        statusPushed(page.viewModel, page.adapter.list) { it.stickerStatus?.enable == true }
        settings.finish()
        page.binding.chatMore.performClick()
        assertTrue(startedFrom(page, ChatGroupSettingActivity::class.java).findViewById<View>(R.id.sticker_status_switch)!!.isSelected)
        page.finish()
        val reopened = openByRoute(groupMid, 512, ChatMessageGroupActivity::class.java)
        backend.awaitUntil { reopened.pendingJob != null && reopened.viewModel.roleStatusLiveData.value != null }
        assertTrue(reopened.adapter.list.none { it is ChatMessageData && it.mType == 100 })
        reopened.binding.chatMore.performClick()
        assertTrue(startedFrom(reopened, ChatGroupSettingActivity::class.java).findViewById<View>(R.id.sticker_status_switch)!!.isSelected)
        assertEquals(1, backend.server.requests("/chitchat/status").size)
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }
}
