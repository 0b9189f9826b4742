/*
 * Two tests of the scene pages. The first writes an ai_role row and a public private_story row
 * straight into the server tables and opens the role's profile through the roledetail link. It
 * taps the one visible branch entry among the story cards and checks that SceneBranchActivity
 * lists the scene content and then the custom module content. It also checks that goto_chat starts
 * a chat for the story's mid. The second passes an AiRoleMember under __intent_data to
 * SceneSelectHalfActivity and checks that tapping the second scene starts that scene's chat.
 */
package com.garnenix.us.maga.ui.scene

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.AiRoleExtInfo
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.SceneInfo
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.ui.member.airole.childCountLaidOutTall
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.AiRoleInfoNewStoryFragment
import com.garnenix.us.maga.ui.message.chat.biz.service.signInNewAccount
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

/**
 * A public role's profile shows a story made for it with its branch entry, whose page lists the story's modules
 * and whose "go chat" opens the story's chat; picking a scene opens that scene's chat.
 */
@RunWith(RobolectricTestRunner::class)
class SceneBranchActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aPublicRolesStoryListsItsBranchesAndOpensTheChat() {
        backend.signInNewAccount("scene-branch")
        val state = backend.server.state
        // Four fresh ids from the server state: role id, role mid, story id and story mid; the
        // link uses the role pair and the chat carries the story mid.
        val (rid, roleMid, sid, storyMid) = List(4) { state.newId() }
        state.table("ai_role")[rid.toString()] = JSONObject().put("id", rid).put("mid", roleMid).put("name", "小狐")
        // a public story another account made for the role
        state.table("private_story")["${state.newId()}>$sid"] = JSONObject().put("id", sid).put("mid", storyMid)
            .put("main_character_id", rid).put("public_status", 2).put("scene_title", "雨夜重逢").put("scene_content", "多年后在车站重逢")
            .put("custom_module", JSONArray().put(JSONObject().put("title", "自定义内容").put("content", "爱讲故事")))
        // A bare Activity opens the profile link, and the intent it starts is used to build
        // AiRoleMemberActivity.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(CocoSchemeUtil.openScheme(host, "pengpeng://roledetail?mid=$roleMid&roleId=$rid"))
        val profile = Robolectric.buildActivity(AiRoleMemberActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // single() fails unless the fragment tagged AiRoleProfileFragment holds exactly one
        // AiRoleInfoNewStoryFragment among its children.
        val info = profile.get().supportFragmentManager.findFragmentByTag("AiRoleProfileFragment")!!
            .childFragmentManager.fragments.filterIsInstance<AiRoleInfoNewStoryFragment>().single()
        // the folded card, the role's own story and the public one
        val cards = info.binding.recycler
        // The search for the branch entry waits until three cards are laid out tall.
        backend.awaitUntil { cards.childCountLaidOutTall() == 3 }
        (0 until cards.childCount).map { cards.getChildAt(it).findViewById<View>(R.id.go_to_text_profile) }
            .single { it?.visibility == View.VISIBLE }!!.performClick()

        val app = RuntimeEnvironment.getApplication()
        // The branch page is started from the application, so its intent is read from the
        // application's shadow, not the profile's.
        val page = Robolectric.buildActivity(SceneBranchActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)!!
        backend.awaitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The adapter's items are AiRoleExtInfo: first the scene_content, then each custom
        // module's content.
        assertEquals(listOf("多年后在车站重逢", "爱讲故事"), (list.adapter as FlowAdapter).list.map { (it as AiRoleExtInfo).content })

        page.findViewById<View>(R.id.goto_chat)!!.performClick()
        // peek leaves the intent in place, so nextStartedActivity can still take it on the next
        // line.
        backend.awaitUntil { shadowOf(page).peekNextStartedActivity() != null }
        val chat = shadowOf(page).nextStartedActivity
        assertTrue(chat.component!!.className.endsWith("ChatMessageActivity"))
        // The chat must carry the story's mid, not the role's.
        assertEquals(storyMid, chat.getParcelableExtra<Member>("__intent_data")!!.id)
        assertEquals(emptyList<String>(), backend.server.unhandled())
        // The profile is taken through pause, stop and destroy to end its lifecycle.
        profile.pause().stop().destroy()
    }

    @Test
    fun selectingASceneOpensItsChat() {
        backend.signInNewAccount("scene-select")
        // The role has two scenes, each with its own member: 2001 for scene 1 and 2002 for scene
        // 2.
        val role = AiRoleMember(memberInfo = Member(id = 2000L, aiRoleId = 20L),
            sceneInfoDlg = listOf(SceneInfo(sceneId = 1, member = Member(id = 2001L)), SceneInfo(sceneId = 2, member = Member(id = 2002L))))
        val intent = Intent(RuntimeEnvironment.getApplication(), SceneSelectHalfActivity::class.java).putExtra("__intent_data", role)
        val page = Robolectric.buildActivity(SceneSelectHalfActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler)!!
        assertEquals(2, list.adapter!!.itemCount)
        // The list is measured and laid out at 1080 by 1920 by hand so that view holders exist for
        // the lookup below.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        backend.awaitUntil { shadowOf(page).peekNextStartedActivity() != null }
        // Position 1 is the second scene, so the chat's member id is 2002.
        assertEquals(2002L, shadowOf(page).nextStartedActivity.getParcelableExtra<Member>("__intent_data")!!.id)
    }
}
