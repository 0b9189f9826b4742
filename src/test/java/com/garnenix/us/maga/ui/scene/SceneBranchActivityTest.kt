package com.garnenix.us.maga.ui.scene

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.SceneInfo
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData
import com.garnenix.us.maga.ui.message.chat.biz.service.signInNewAccount
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AiCreateSceneViewModel

/** J11.3: a role's scene branches (the stories made for it) are listed and "go chat" opens its chat; picking a scene opens that scene's chat. */
@RunWith(RobolectricTestRunner::class)
class SceneBranchActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun listsTheRolesBranchesAndOpensTheChat() {
        backend.signInNewAccount("scene-branch")
        val scenes = AiCreateSceneViewModel()
        runBlocking {
            assertTrue(scenes.saveRole(AiCreateRoleData(name = "雨夜", mainCharId = 77L)))
            assertTrue(scenes.saveRole(AiCreateRoleData(name = "晴天", mainCharId = 77L)))
            assertTrue(scenes.saveRole(AiCreateRoleData(name = "别处", mainCharId = 78L)))
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), SceneBranchActivity::class.java)
            .putExtra("__intent_data", SceneInfo(member = Member(id = 1077L, aiRoleId = 77L)))
        val page = Robolectric.buildActivity(SceneBranchActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)!!
        backend.awaitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, list.adapter!!.itemCount)

        page.findViewById<View>(R.id.goto_chat)!!.performClick()
        backend.awaitUntil { shadowOf(page).peekNextStartedActivity() != null }
        val chat = shadowOf(page).nextStartedActivity
        assertTrue(chat.component!!.className.endsWith("ChatMessageActivity"))
        assertEquals(1077L, chat.getParcelableExtra<Member>("__intent_data")!!.id)
    }

    @Test
    fun selectingASceneOpensItsChat() {
        backend.signInNewAccount("scene-select")
        val role = AiRoleMember(memberInfo = Member(id = 2000L, aiRoleId = 20L),
            sceneInfoDlg = listOf(SceneInfo(sceneId = 1, member = Member(id = 2001L)), SceneInfo(sceneId = 2, member = Member(id = 2002L))))
        val intent = Intent(RuntimeEnvironment.getApplication(), SceneSelectHalfActivity::class.java).putExtra("__intent_data", role)
        val page = Robolectric.buildActivity(SceneSelectHalfActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler)!!
        assertEquals(2, list.adapter!!.itemCount)
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        backend.awaitUntil { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(2002L, shadowOf(page).nextStartedActivity.getParcelableExtra<Member>("__intent_data")!!.id)
    }
}
