package com.garnenix.us.maga.ui.member.airole

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.createrole.role.galleryWithOnePicture
import com.garnenix.us.maga.ui.createrole.role.pickPicture
import com.garnenix.us.maga.ui.createrole.scene.AiSceneCreateActivity
import com.garnenix.us.maga.ui.createrole.scene.service.AiCreateSceneRepository
import com.garnenix.us.maga.ui.createrole.scene.subpage.SceneCreateFragment
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData
import com.garnenix.us.maga.ui.message.callAs
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessagePhoneActivity
import com.garnenix.us.maga.ui.member.airole.subpage.memory.me.AiMemoryOurFragment
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.AiRoleInfoNewStoryFragment
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder.AiExtInfoCardNewStoryExpandTitleHolder
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder.AiExtInfoCardNewStoryMoreTopHolder
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder.NewStorySceneInfoCardHolder
import com.garnenix.us.maga.ui.scene.SceneSelectHalfActivity
import com.garnenix.us.maga.util.ImageUploader
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AiCreateSceneViewModel
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * An AI role's profile: the info page shows the folded card, which expands into the role's info cards; the
 * "our memory" page lists the memories with the role. An own role's "开启故事" opens its chat, its
 * "新建故事" creates a private story with the pictures picked on its form, and then "开启故事" opens the scene picker,
 * whose story opens that story's chat. Each story card shows its story's title apart from its branch title, and a new
 * story's card its background picture.
 */
@RunWith(RobolectricTestRunner::class)
class AiRoleMemberActivityTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun infoAndOurMemoryPagesShowTheRolesCards() {
        val me = backend.signIn()
        val rid = backend.server.state.newId()
        val roleMid = backend.server.state.newId()
        val archive = JSONArray().put(JSONObject().put("module_id", 1).put("title", "性格").put("content", "爱讲故事"))
            .put(JSONObject().put("module_id", 2).put("title", "爱好").put("content", "看星星"))
        backend.server.state.table("ai_role")[rid.toString()] =
            JSONObject().put("id", rid).put("mid", roleMid).put("name", "小狐").put("archive", archive)
        val mem = backend.server.state.newId()
        backend.server.state.table("memory")["${me.mid}>$roleMid>$mem"] =
            JSONObject().put("id", mem).put("content", "那天风很大").put("title", "一起看海")

        // opened as AiRoleMemberActivity.openWithAiRoleMember opens it
        val role = AiRoleMember(aiId = rid, mid = roleMid, memberInfo = Member(id = roleMid, aiRoleId = rid))
        val intent = Intent(RuntimeEnvironment.getApplication(), AiRoleMemberActivity::class.java)
            .putExtra("__intent_data", role).putExtra("__intent_from", AiRoleMemberActivity.SOURCE_OTHER)
        val activity = Robolectric.buildActivity(AiRoleMemberActivity::class.java, intent).setup().get()
        val profile = activity.supportFragmentManager.findFragmentByTag("AiRoleProfileFragment")!!
        val info = profile.childFragmentManager.fragments.filterIsInstance<AiRoleInfoNewStoryFragment>().single()
        val list = info.binding.recycler
        // the folded card and the role's own story
        backend.awaitUntil { list.childCountLaidOutTall() == 2 }
        val fold = list.getChildViewHolder(list.getChildAt(0)) as AiExtInfoCardNewStoryMoreTopHolder
        // the header's 关系 is a word a finger can hit, white over the role's picture
        val relation = activity.findViewById<TextView>(R.id.relation)!!
        assertEquals("关系", relation.text.toString())
        assertTrue(relation.width > 0 && relation.height > 0 && relation.currentTextColor == android.graphics.Color.WHITE)
        assertEquals("爱讲故事", fold.expandContent.getContent().text.toString())

        // the list expands by its 展开 at the end of the role's words: the two info cards, the expand title and the
        // story; it folds again by the title's 收起
        list.tapOnWord(fold.expandContent.binding.tail, "展开")
        backend.awaitUntil { list.childCountLaidOutTall() == 4 }
        val title = (0 until 4).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<AiExtInfoCardNewStoryExpandTitleHolder>().single()
        // its ID row shows the role's code, which a tap copies
        val code = java.lang.Long.toString(rid, 36).uppercase()
        assertEquals("ID:$code", title.binding.pengId.text.toString())
        title.binding.pengId.performClick()
        assertEquals(code, RuntimeEnvironment.getApplication().getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        list.tapOnWord(title.rightTail.getChildAt(0) as TextView, "收起")
        backend.awaitUntil { list.childCountLaidOutTall() == 2 }

        val our = profile.childFragmentManager.fragments.filterIsInstance<AiMemoryOurFragment>().single()
        val memories = our.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        backend.awaitUntil { memories.childCount == 1 }
        assertEquals("一起看海", memories.getChildAt(0).findViewById<TextView>(R.id.title)!!.text.toString())
        // the AI memory page's archive and the report reasons are served too
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    @Test
    fun ownRolesStoryOpensAndANewPrivateStoryIsPicked() {
        val me = backend.signIn()
        val rid = backend.server.state.newId()
        val roleMid = backend.server.state.newId()
        backend.server.state.table("private_role")["${me.mid}>$rid"] = JSONObject().put("id", rid).put("mid", roleMid).put("name", "小狐")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(CocoSchemeUtil.openScheme(host, "pengpeng://roledetail?mid=$roleMid&roleId=$rid"))
        val profile = Robolectric.buildActivity(AiRoleMemberActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val page = profile.get()
        val goChat = page.findViewById<TextView>(R.id.go_chat)!!
        val newStory = page.findViewById<TextView>(R.id.go_create_scene)!!
        backend.awaitUntil { newStory.visibility == View.VISIBLE }
        assertEquals("开启故事", goChat.text.toString())
        assertEquals("新建故事0/5", newStory.text.toString())
        goChat.performClick()
        backend.awaitUntil { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(roleMid, shadowOf(page).nextStartedActivity.getParcelableExtra<Member>("__intent_data")!!.id)

        newStory.performClick()
        val create = Robolectric.buildActivity(AiSceneCreateActivity::class.java, shadowOf(page).nextStartedActivity).setup()
        backend.awaitUntil { create.get().supportFragmentManager.fragments.any { it is SceneCreateFragment && it.view != null } }
        val form = create.get().supportFragmentManager.fragments.filterIsInstance<SceneCreateFragment>().single()
        // the pictures are picked on the form and cropped
        galleryWithOnePicture(page)
        pickPicture(create.get(), form.binding.addPicAvatar)
        pickPicture(create.get(), form.binding.bodyRow)
        ViewModelProvider(create.get())[AiCreateSceneViewModel::class.java].roleData!!.apply {
            branchTitle = "雨夜"; sceneTitleV2 = "雨夜重逢"; sceneDescV2 = "多年后在车站重逢"; sceneOneWorldV2 = "好久不见"
            sceneSetting = "车站"; greetingSetting = "是你？"
            stageList.forEach { it.content = "慢慢靠近" }
            publicDescList!!.forEach { it.desc = "爱讲故事" }
            publicStatus = AiCreateRoleData.privateStatus()
        }
        form.binding.protocolSelect.performClick()
        form.binding.goNext.performClick()
        backend.awaitUntil { create.get().isFinishing }
        val story = backend.server.state.table("private_story").values.single() as JSONObject
        assertEquals(rid, story.getLong("main_character_id"))
        assertTrue(story.getLong("avatar_id") > 0 && story.getLong("scene_normal_id") > 0)

        // back on the profile: two stories, so "开启故事" opens the scene picker
        profile.pause().resume()
        backend.awaitUntil { newStory.text.toString() == "新建故事1/5" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        goChat.performClick()
        val picker = Robolectric.buildActivity(SceneSelectHalfActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val scenes = picker.findViewById<RecyclerView>(R.id.recycler)!!
        assertEquals(2, scenes.adapter!!.itemCount)
        scenes.measure(1080, 1920); scenes.layout(0, 0, 1080, 1920)
        scenes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        backend.awaitUntil { shadowOf(picker).peekNextStartedActivity() != null }
        val chat = shadowOf(picker).nextStartedActivity
        assertEquals(ChatMessageActivity::class.java.name, chat.component!!.className)
        assertEquals(story.getLong("mid"), chat.getParcelableExtra<Member>("__intent_data")!!.id)
        assertEquals(emptyList<String>(), backend.server.unhandled())
        profile.pause().stop().destroy()
    }

    // A public role's story cards show each story's title apart from its branch title, and the card of a
    // new story the viewer made loads the story's background picture.
    @Test
    fun storyCardsShowTheirTitlesAndANewStorysBackground() {
        backend.signIn()
        val rid = backend.server.state.newId()
        val roleMid = backend.server.state.newId()
        backend.server.state.table("ai_role")[rid.toString()] = JSONObject().put("id", rid).put("mid", roleMid).put("name", "小狐").put("scene_title", "初遇")
        val other = backend.server.state.newId()
        backend.server.state.table("private_story")["${backend.server.state.newId()}>$other"] = JSONObject().put("id", other)
            .put("mid", backend.server.state.newId()).put("main_character_id", rid).put("scene_title", "星夜").put("branch_title", "守望线").put("public_status", 2)
        // the viewer's new private story, saved with its uploaded background as the story form saves it
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "story-bg-$rid.png")
        FileOutputStream(picture).use { Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        runBlocking {
            val bg = ImageUploader.uploadImage(picture.path)
            assertTrue(AiCreateSceneRepository().createAiScene(AiCreateRoleData(mainCharId = rid, sceneTitleV2 = "雨夜重逢", branchTitle = "重逢线",
                sceneBgImgIdV2 = bg, publicStatus = AiCreateRoleData.privateStatus())))
        }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(CocoSchemeUtil.openScheme(host, "pengpeng://roledetail?mid=$roleMid&roleId=$rid"))
        val page = Robolectric.buildActivity(AiRoleMemberActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val info = page.get().supportFragmentManager.findFragmentByTag("AiRoleProfileFragment")!!
            .childFragmentManager.fragments.filterIsInstance<AiRoleInfoNewStoryFragment>().single()
        val list = info.binding.recycler
        // laid out tall enough for every card to have its row
        fun cards(): List<NewStorySceneInfoCardHolder> {
            list.childCountLaidOutTall()
            return (0 until list.childCount).mapNotNull { list.getChildViewHolder(list.getChildAt(it)) as? NewStorySceneInfoCardHolder }
        }
        fun titles() = cards().map { it.binding.titleText.text.toString() to it.binding.branchTitle.binding.titleText.text.toString() }.toSet()
        val expected = setOf("初遇" to "", "星夜" to "守望线", "雨夜重逢" to "重逢线")
        backend.awaitUntil { cards().size == 3 }
        assertEquals(expected, titles())
        // the new story's card loads the picture uploaded for it
        val mine = cards().single { it.binding.titleText.text.toString() == "雨夜重逢" }
        val uploaded = "/img/" + backend.server.requests("/upload/genid").single().body.getString("path")
        backend.awaitUntil { backend.server.requests(uploaded).isNotEmpty() && mine.binding.bgImage.drawable != null }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        page.pause().stop().destroy()
    }

    // The profile's chat button opens the chat with the role.
    @Test
    fun chatButtonOpensTheChat() {
        backend.signIn("gochat")
        val rid = backend.server.state.newId()
        val roleMid = backend.server.state.newId()
        backend.server.state.table("ai_role")[rid.toString()] = JSONObject().put("id", rid).put("mid", roleMid).put("name", "小鹿")
        val role = AiRoleMember(aiId = rid, mid = roleMid, memberInfo = Member(id = roleMid, aiRoleId = rid))
        val intent = Intent(RuntimeEnvironment.getApplication(), AiRoleMemberActivity::class.java)
            .putExtra("__intent_data", role).putExtra("__intent_from", AiRoleMemberActivity.SOURCE_OTHER)
        val page = Robolectric.buildActivity(AiRoleMemberActivity::class.java, intent).setup()
        val profile = page.get().supportFragmentManager.findFragmentByTag("AiRoleProfileFragment") as AiRoleProfileNewStoryFragment
        backend.awaitUntil { profile.roleMember?.openStoryInfo != null }
        assertEquals("开启故事", profile.binding.goChat.text.toString())

        profile.binding.goChat.performClick()
        val app = RuntimeEnvironment.getApplication()
        backend.awaitUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == ChatMessageActivity::class.java.name }
        assertEquals(roleMid, shadowOf(app).nextStartedActivity.getParcelableExtra<Member>("__intent_data")!!.id)
        assertEquals(emptyList<String>(), backend.server.unhandled())
        page.pause().stop().destroy()
    }

    // The header shows the viewer's bond with the role, its relation and level as the stand-in keeps them
    // (favorability 3 reaches level 2), and tapping it opens the chat with the role.
    @Test
    fun headerShowsTheBondLevelWhichOpensTheChat() {
        val me = backend.signIn("bond")
        val rid = backend.server.state.newId()
        val roleMid = backend.server.state.newId()
        backend.server.state.table("ai_role")[rid.toString()] = JSONObject().put("id", rid).put("mid", roleMid).put("name", "小鹿")
        val sid = backend.callAs(me, "/chitchat/greeting", JSONObject().put("char_mid", roleMid)).getJSONObject("session").getLong("session_id")
        backend.server.state.table("chatui")["favor_$sid"] = 3
        val role = AiRoleMember(aiId = rid, mid = roleMid, memberInfo = Member(id = roleMid, aiRoleId = rid))
        val intent = Intent(RuntimeEnvironment.getApplication(), AiRoleMemberActivity::class.java)
            .putExtra("__intent_data", role).putExtra("__intent_from", AiRoleMemberActivity.SOURCE_OTHER)
        val page = Robolectric.buildActivity(AiRoleMemberActivity::class.java, intent).setup()
        val bond = page.get().findViewById<TextView>(R.id.lov_exp)!!
        backend.awaitUntil { bond.text.toString() == "陌生人 Lv.2" }

        bond.performClick()
        val app = RuntimeEnvironment.getApplication()
        backend.awaitUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == ChatMessageActivity::class.java.name }
        assertEquals(roleMid, shadowOf(app).nextStartedActivity.getParcelableExtra<Member>("__intent_data")!!.id)
        assertEquals(emptyList<String>(), backend.server.unhandled())
        page.pause().stop().destroy()
    }

    // On a small phone the header's 展开 grows the role's picture and keeps 展开／收起 and 密聊 on screen above
    // 开启故事 (the rows beside them fit the room the code leaves), so a tap folds it again; 密聊 opens the phone chat.
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    fun headerUnfoldsAndFoldsByItsButtonAndOpensThePhoneChat() {
        val me = backend.signIn("unfold")
        val rid = backend.server.state.newId()
        val roleMid = backend.server.state.newId()
        // the role's little phone, as the role's member data carries it, on the viewer's chat with the role
        val sid = backend.callAs(me, "/chitchat/greeting", JSONObject().put("char_mid", roleMid)).getJSONObject("session").getLong("session_id")
        backend.server.state.table("ai_role")[rid.toString()] = JSONObject().put("id", rid).put("mid", roleMid).put("name", "小鹿")
            .put("wechat_info", JSONObject().put("char_mid", roleMid).put("session_id", sid.toString()).put("bind_session_id", "0"))
        val role = AiRoleMember(aiId = rid, mid = roleMid, memberInfo = Member(id = roleMid, aiRoleId = rid))
        val intent = Intent(RuntimeEnvironment.getApplication(), AiRoleMemberActivity::class.java)
            .putExtra("__intent_data", role).putExtra("__intent_from", AiRoleMemberActivity.SOURCE_OTHER)
        val page = Robolectric.buildActivity(AiRoleMemberActivity::class.java, intent).setup()
        val a = page.get()
        val picture = a.findViewById<View>(R.id.alpha_holder)!!
        val toggle = a.findViewById<View>(R.id.change_mode_big)!!
        val phone = a.findViewById<View>(R.id.phone_chat)!!
        val bar = a.findViewById<View>(R.id.go_chat)!!
        backend.awaitUntil { phone.visibility == View.VISIBLE }
        // a new user first leaves the guide over the role's picture
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        a.tapOn(a.findViewById(R.id.img_know)!!)
        val folded = picture.height
        fun onScreenAboveTheBar(v: View) = android.graphics.Rect().let { r ->
            val barAt = IntArray(2).also { bar.getLocationInWindow(it) }
            v.getGlobalVisibleRect(r) && r.height() == v.height && r.bottom <= barAt[1]
        }

        a.tapOn(toggle)
        assertTrue(picture.height > folded)
        assertTrue(onScreenAboveTheBar(toggle) && onScreenAboveTheBar(phone))
        a.tapOn(toggle)
        assertEquals(folded, picture.height)
        assertTrue(onScreenAboveTheBar(toggle) && onScreenAboveTheBar(phone))

        a.tapOn(phone)
        val app = RuntimeEnvironment.getApplication()
        // the page waits 200 ms on the bound archive, and 200 ms more on the greeting
        backend.awaitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(app).peekNextStartedActivity()?.component?.className == ChatMessagePhoneActivity::class.java.name
        }
        assertEquals(roleMid, shadowOf(app).nextStartedActivity.getParcelableExtra<Member>("__intent_data")!!.id)
        assertEquals(emptyList<String>(), backend.server.unhandled())
        page.pause().stop().destroy()
    }
}

/** A finger's tap on the middle of [view] as it lies in the window: whatever lies there takes it. */
private fun Activity.tapOn(view: View) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val down = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
        window.decorView.dispatchTouchEvent(event)
        event.recycle()
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** A finger's tap on [word] (reading [text], a finger high), routed by its position in the list. */
private fun RecyclerView.tapOnWord(word: TextView, text: String) {
    assertEquals(text, word.text.toString())
    assertTrue(word.height >= 40 * resources.displayMetrics.density)
    val at = android.graphics.Rect(0, 0, word.width, word.height).also { offsetDescendantRectToMyCoords(word, it) }
    val down = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.exactCenterX(), at.exactCenterY(), 0)
        dispatchTouchEvent(event)
        event.recycle()
    }
}

/** Lays the list out tall enough for all its cards (the profile's header takes most of a test screen), then counts them. */
internal fun RecyclerView.childCountLaidOutTall(): Int {
    measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(8000, MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 8000)
    return childCount
}
