/*
 * Opens chat pages through the app's scheme route from a plain activity and checks send and
 * streamed reply, the plus panel, the drawer's right menu, suggested replies, and the little-phone
 * and group pages. login() creates a phone account in the fake server and hands its auth to
 * AuthManager before each test; openByRoute records each built controller in `opened`, which
 * close() tears down. Replies reach a page only when a test calls LongConnection.pullOnce, and
 * what went out is read from the fake server's request log. PickedImages serves one generated
 * image to the group page's gallery test.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import backend.ChatPageEndpoints
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.ui.EmojiGroupFragment
import cn.melbezo.frodo.social.sdk.LoginType
import cn.melsania.push.LongConnection
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.experience.AiExpActivity
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.service.sendText
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.inspiration.holder.InspirationItemHolder
import com.garnenix.us.maga.ui.message.chat.history.search.ChatMessageSearchActivity
import com.garnenix.us.maga.ui.message.chat.setting.extra.ChatExtraActivity
import com.garnenix.us.maga.ui.message.chat.setting.littlephone.LittlePhoneSettingActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.JsonUtils

/**
 * The chat pages opened by their route: send and streamed reply, the plus panel, the drawer's right menu, suggested
 * replies, the little-phone and group pages.
 */
@RunWith(RobolectricTestRunner::class)
class ChatPageJobsTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Every controller built, the route's source activity included, so close() destroys them all.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun login() {
        // replies reach the page when the test pulls them (LongConnection.pullOnce), not by a loop an earlier test started
        LongConnection.stop()
        val user = backend.server.state.newAccount("device-chatpage", LoginType.Phone.type, 1, "chatpage")
        // runBlocking makes the auth update finish before any test body runs.
        runBlocking {
            // The account's auth JSON is turned into XCAuth with JsonUtils.
            AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java))
        }
    }

    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
    }

    /** pengpeng://message?mid=…&session_type=… from a screen, and the page it starts. */
    private fun <T : Activity> openByRoute(mid: Long, type: Int, page: Class<T>): T {
        // The route is opened from a plain Activity, recorded so close() destroys it too.
        val from = Robolectric.buildActivity(Activity::class.java).setup().also { opened += it }.get()
        // openScheme must report the route as handled.
        assertTrue(CocoSchemeUtil.openScheme(from, "pengpeng://message?mid=$mid&session_type=$type&name=角色$mid"))
        backend.awaitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        // Asserting the class before building makes a route that opens another page fail here.
        assertEquals(page.name, intent.component?.className)
        return Robolectric.buildActivity(page, intent).setup().also { opened += it }.get()
    }

    /**
     * session_type 1 opens ChatMessageActivity; the class assertion in openByRoute checks it.
     */
    private fun openByRoute(mid: Long) = openByRoute(mid, 1, ChatMessageActivity::class.java)

    /**
     * Sums requests on both say paths, so counts hold whichever one a page posts to.
     */
    private fun sayRequests() = backend.server.requests("/chitchat/say") + backend.server.requests("/chat/say")

    /**
     * The first streaming placeholder, or null once the final reply has taken its place.
     */
    private fun ChatMessageActivity.streamed() =
        adapter.list.filterIsInstance<ChatMessageData>().firstOrNull { it.isisBizOutStreamMsg() }

    // A text goes out, its reply streams into the open page; a second text waits until the reply is there.
    @Test
    fun sentTextGetsItsReplyStreamedIn() {
        val page = openByRoute(7001L)
        page.binding.inputEditText.setText("今天天气好")
        page.binding.sendBtn.performClick()

        backend.awaitUntil { page.streamed()?.msgOutStream?.msgStr?.isNotEmpty() == true }
        // The streamed text is kept to check that the final reply contains it.
        val shown = page.streamed()!!.msgOutStream!!.msgStr
        page.binding.inputEditText.setText("还在吗")
        page.binding.sendBtn.performClick()
        // A send while the reply streams is refused with this toast, and no second say request
        // goes out.
        assertEquals("对方正在回复，请稍候", ShadowToast.getTextOfLatestToast())
        assertEquals(1, sayRequests().size)

        // the reply itself comes over the long connection and takes the streamed bubble's place
        LongConnection.pullOnce()
        // Input is enabled again only after the pulled reply arrives.
        backend.awaitUntil { page.inputEnabled.get() }
        assertNull(page.streamed())
        val reply = page.adapter.list.filterIsInstance<ChatMessageData>().last()
        assertEquals(7001L, reply.sendUser?.id)
        assertTrue(reply.content.contains(shown!!))

        // No text is set here; the click sends what the input still holds after the refused send.
        page.binding.sendBtn.performClick()
        backend.awaitUntil { sayRequests().size == 2 }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // The plus button shows the panel, whose items open with the role and the session.
    @Test
    fun plusShowsPanelWithRoleAndSession() {
        val page = openByRoute(7002L)
        assertEquals(View.GONE, page.binding.opPanel.visibility)
        page.binding.plusBtn.performClick()
        assertEquals(View.VISIBLE, page.binding.opPanel.visibility)

        page.binding.opPanel.binding.opMemory.performClick()
        // The panel item's start is read right after the click, with no wait.
        val started = shadowOf(page).nextStartedActivity
        assertEquals(AiExpActivity::class.java.name, started.component?.className)
        assertEquals(7002L, member(started)?.id)
        // getLongExtra defaults to 0, so a missing session extra fails this against the page's
        // timestamp.
        assertEquals(page.timestamp, started.getLongExtra("__intent_session", 0L))
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // The drawer's right menu is bound to the role and session; its items open their screens with them.
    @Test
    fun rightMenuOpensHistoryWithRoleAndSession() {
        val page = openByRoute(7003L)
        page.binding.chatMore.performClick()
        // Idling the main looper lets the drawer bind the menu before otherMember is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(7003L, page.binding.rightMenu.otherMember?.id)

        page.binding.rightMenu.binding.chatHistoryLayout.performClick()
        val started = shadowOf(page).nextStartedActivity
        assertEquals(ChatMessageSearchActivity::class.java.name, started.component?.className)
        assertEquals(7003L, member(started)?.id)
        assertEquals(page.timestamp, started.getLongExtra("__intent_session", 0L))
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // The drawer's extra settings open for the account's own chat and save; its mode item switches.
    @Test
    fun drawerOpensExtraSettingsAndSwitchesMode() {
        val page = openByRoute(7011L)
        // The role status is awaited before the drawer is opened.
        backend.awaitUntil { page.viewModel.roleStatusLiveData.value != null }
        page.binding.chatMore.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val menu = page.binding.rightMenu.binding
        // The current selection is kept so the click can be checked to flip it either way.
        val mode = menu.switchMode.isSelected
        menu.modeLayout.performClick()
        assertEquals(!mode, menu.switchMode.isSelected)

        menu.extraSettingLayout.performClick()
        val started = shadowOf(page).nextStartedActivity
        // The safe call lets a missing start fail the assertion instead of throwing.
        assertEquals(ChatExtraActivity::class.java.name, started?.component?.className)
        val extra = Robolectric.buildActivity(ChatExtraActivity::class.java, started).setup().also { opened += it }.get()
        extra.binding.extraEdit.setText("叫我小明")
        extra.binding.save.performClick()
        backend.awaitUntil { backend.server.requests("/chitchat/set_additional_settings").isNotEmpty() }
        val saved = backend.server.requests("/chitchat/set_additional_settings").single().body
        // The saved settings carry the page's timestamp as session_id.
        assertEquals(page.timestamp, saved.getLong("session_id"))
        assertEquals("叫我小明", saved.getString("additional_settings"))
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // Once the reply is there the panel suggests answers to its text (not to the inner-voice notice after it);
    // one taken goes into the input.
    @Test
    fun suggestedReplyGoesIntoInput() {
        val page = openByRoute(7005L)
        page.binding.inputEditText.setText("你在想什么")
        page.binding.sendBtn.performClick()
        backend.awaitUntil { page.streamed() != null }
        // The pull brings the reply; suggestions are expected only after it.
        LongConnection.pullOnce()
        val list = page.binding.inspirationView.binding.recyclerView
        backend.awaitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // measure(0, 0) measures unspecified in both directions; the layout then gives the list
        // 1080×1920 so its first holder exists.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0) as InspirationItemHolder
        first.binding.inspirationView.binding.container.performClick()
        backend.awaitUntil { backend.server.requests("/chitchat/select_chat_recommend").isNotEmpty() }
        assertEquals("嗯，你说“你在想什么…", page.binding.inputEditText.text.toString())
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // The little-phone page sends a text and hears its reply; its settings open with the role and session.
    @Test
    fun littlePhonePageSendsAndOpensSettings() {
        // session_type 256 opens ChatMessagePhoneActivity, which openByRoute asserts.
        val page = openByRoute(7006L, 256, ChatMessagePhoneActivity::class.java)
        page.binding.inputEditText.setText("喂")
        page.binding.sendBtn.performClick()
        // Waits for the say request and for no bubble left in the sending state (status 1).
        backend.awaitUntil { sayRequests().isNotEmpty() && page.adapter.list.filterIsInstance<ChatMessageData>().none { it.status == 1 } }
        LongConnection.pullOnce()
        // The reply is a non-streaming message sent by the character.
        backend.awaitUntil { page.adapter.list.filterIsInstance<ChatMessageData>().any { it.sendUser?.id == 7006L && !it.isisBizOutStreamMsg() } }

        page.binding.chatMore.performClick()
        val started = shadowOf(page).nextStartedActivity
        assertEquals(LittlePhoneSettingActivity::class.java.name, started.component?.className)
        assertEquals(7006L, member(started)?.id)
        // This page's session comes from getSessionId(), not from timestamp.
        assertEquals(page.getSessionId(), started.getLongExtra("__intent_session", 0L))
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    /** The device's gallery: one picked image, its file and size. */
    class PickedImages : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(arrayOf(OpenableColumns.SIZE, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT))
                .apply { addRow(arrayOf<Any>(picked.length(), picked.path, 4, 4)) }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            /**
             * Must be set before the provider is queried, or the lateinit read throws.
             */
            lateinit var picked: File
        }
    }

    // An image picked on the group page (picker, then MatisseResultHandler) is uploaded and sent.
    @Test
    fun groupPageSendsPickedImage() {
        val page = openByRoute(7009L, 512, ChatMessageGroupActivity::class.java)
        // A real 4×4 PNG is written so the size and path the provider reports point to an existing
        // file.
        PickedImages.picked = File(page.cacheDir, "picked.png").apply {
            FileOutputStream(this).use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Registered under the authority picked.images, which the result uri below uses.
        Robolectric.setupContentProvider(PickedImages::class.java, "picked.images")
        // The media permissions are granted before the gallery button is clicked.
        shadowOf(page.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

        page.binding.galleryImage.performClick()
        // Idling lets the page issue the picker start, which is then read as a for-result start.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val picker = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // Hands back the content uri as a picker result; the page resolves it through
        // PickedImages.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://picked.images/1")))

        backend.awaitUntil { sayRequests().isNotEmpty() }
        // The sent body names the picked file.
        assertTrue(sayRequests().single().body.toString().contains("picked.png"))
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // A sticker taken from the group page's sticker panel goes out as a sticker message (type 75).
    @Test
    fun groupPageSendsSticker() {
        // Adds a sticker group to the fake server and returns its JSON, whose first sticker id is
        // checked below.
        val group = ChatPageEndpoints.addStickerGroup(backend.server, "日常", "开心", "晚安")
        val page = openByRoute(7010L, 512, ChatMessageGroupActivity::class.java)
        page.binding.emojiImage.performClick()
        assertEquals(View.VISIBLE, page.binding.emojiPanel.visibility)

        // Looked up anew each call, since the sticker fragment and its list may not exist yet.
        val stickers = {
            page.supportFragmentManager.fragments.filterIsInstance<EmojiGroupFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.recycler_view)
        }
        backend.awaitUntil {
            // 1 shl 30 is MeasureSpec.EXACTLY; the window is measured and laid out on each poll so
            // the sticker list gets holders.
            page.window.decorView.apply { measure(1080 or (1 shl 30), 1920 or (1 shl 30)); layout(0, 0, 1080, 1920) }
            stickers()?.findViewHolderForAdapterPosition(0) != null
        }
        // (the sent bubble's sending spinner repeats forever once laid out: the list stays out of the frames)
        page.binding.messageList.visibility = View.GONE
        stickers()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        backend.awaitUntil { sayRequests().isNotEmpty() }
        // optJSONObject gives null when there is no data object, so the body itself is read then.
        val sent = sayRequests().single().body.let { it.optJSONObject("data") ?: it }
        assertEquals(group.getJSONArray("stickers").getJSONObject(0).getLong("sticker_id"), sent.getLong("sticker_id"))
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // The group page sends a text and hears its reply.
    @Test
    fun groupPageSendsAndHearsReply() {
        val page = openByRoute(7007L, 512, ChatMessageGroupActivity::class.java)
        // The group page's input is messageInput, not inputEditText.
        page.binding.messageInput.setText("大家好")
        page.binding.sendBtn.performClick()
        // The send is done once sendingFlag is cleared after the say request.
        backend.awaitUntil { sayRequests().isNotEmpty() && !page.sendingFlag.get() }
        LongConnection.pullOnce()
        backend.awaitUntil { page.adapter.list.filterIsInstance<ChatMessageData>().any { it.sendUser?.id == 7007L && !it.isisBizOutStreamMsg() } }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    /**
     * The untyped getParcelableExtra is deprecated; the warning is suppressed.
     */
    @Suppress("DEPRECATION")
    private fun member(intent: Intent) = intent.getParcelableExtra<Member>("__intent_data")
}
