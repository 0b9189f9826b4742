package com.garnenix.us.maga.ui.member.airole

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.member.airole.subpage.memory.me.AiMemoryOurFragment
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.AiRoleInfoNewStoryFragment
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder.AiExtInfoCardNewStoryMoreTopHolder
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J12.2 an AI role's profile: the info page shows the folded card, which expands into the role's info cards; the
 * "our memory" page lists the memories with the role.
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
        backend.awaitUntil { list.childCount == 1 }
        val fold = list.getChildViewHolder(list.getChildAt(0)) as AiExtInfoCardNewStoryMoreTopHolder
        assertEquals("爱讲故事", fold.expandContent.getContent().text.toString())

        fold.expandContent.performClick()
        // the two info cards and the expand title
        backend.awaitUntil { list.childCount == 3 }

        val our = profile.childFragmentManager.fragments.filterIsInstance<AiMemoryOurFragment>().single()
        val memories = our.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        backend.awaitUntil { memories.childCount == 1 }
        assertEquals("一起看海", memories.getChildAt(0).findViewById<TextView>(R.id.title)!!.text.toString())
        // the AI memory page's archive and the report reasons are served too
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // J07.1: the profile's chat button opens the chat with the role.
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
}
