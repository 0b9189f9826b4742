/*
 * Covers memories kept per account and AI role. The tests seed the server's memory table with rows
 * keyed mid>77>memory id in session 5, then go through AIExpViewModel, AiExpOpHelper and the
 * AiExpActivity screens to list, mark important, edit and delete. After each step the table is
 * read directly, so each check covers what the server holds and not only what a callback reported.
 */
package com.garnenix.us.maga.ui.experience

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.dialog.MagaDialog
import com.garnenix.us.maga.ui.experience.edit.AiExpEditActivity
import com.garnenix.us.maga.ui.experience.service.AIExpViewModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Memories with an AI role: listed (a plain and a summary one shown on the screen), marked important up to the backend's slots (the refused one rolls back), edited, deleted. */
@RunWith(RobolectricTestRunner::class)
class AiExpTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun listMarkImportantEditAndDelete() {
        val me = backend.signIn()
        val memories = backend.server.state.table("memory")
        repeat(4) { i ->
            val id = backend.server.state.newId()
            // session_id 5 matches the session passed to loadExpList below; rows in any other
            // session would not be listed.
            memories["${me.mid}>77>$id"] = JSONObject().put("id", id).put("session_id", 5).put("content", "第${i}天").put("title", "t")
        }
        val vm = AIExpViewModel()
        vm.loadExpList(77L, 5L, true)
        backend.awaitUntil { vm.expDataResult.value != null }
        val list = vm.expDataResult.value!!.list!!
        assertEquals(4, list.size)

        var answers = 0
        list.forEachIndexed { i, exp ->
            AiExpOpHelper.toggleImport(77L, exp) { answers++ }
            // The wait expects two callbacks per toggle, and each toggle finishes before the next
            // starts, so the order in which the memories meet the backend's slots is fixed.
            backend.awaitUntil { answers == 2 * (i + 1) }
        }
        // Three toggles keep importance 1 and the fourth falls back to 0, so the backend here
        // grants three important memories.
        assertEquals(listOf(1, 1, 1, 0), list.map { it.importance })

        var edited = false
        // apply changes the content on the listed object itself, so the helper sends the new text.
        AiExpOpHelper.modifyExp(77L, list[0].apply { content = "改过了" }) { edited = it }
        backend.awaitUntil { edited }
        var deleted = false
        AiExpOpHelper.deleteExp(77L, list[1]) { deleted = it }
        backend.awaitUntil { deleted }
        assertEquals("改过了", (memories["${me.mid}>77>${list[0].id}"] as JSONObject).getString("content"))
        assertEquals(null, memories["${me.mid}>77>${list[1].id}"])
    }

    @Test
    fun screenShowsPlainAndSummaryMemories() {
        val me = backend.signIn()
        val memories = backend.server.state.table("memory")
        listOf("第一天" to 0, "总结" to 1).forEach { (text, summary) ->
            val id = backend.server.state.newId()
            // summary_status 0 and 1 give one plain and one summary memory, and both must be drawn
            // as rows.
            memories["${me.mid}>77>$id"] = JSONObject().put("id", id).put("session_id", 5).put("content", text)
                .put("title", "t").put("summary_status", summary)
        }

        // opened as the chat's OpPanel memory item opens it
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), AiExpActivity::class.java)
            .putExtra("__intent_data", Member(id = 77L)).putExtra("__intent_session", 5L)
        // The extras carry role 77 as a Member and session 5, matching the seeded rows.
        val activity = Robolectric.buildActivity(AiExpActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        backend.awaitUntil { list.childCount == 2 }
        val texts = (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.content)!!.text.toString() }
        // Compared as sets because the test does not fix the order of plain and summary rows.
        assertEquals(setOf("第一天", "总结"), texts.toSet())
    }

    // A list request that the server fails (not a refusal) reaches the screen: its error shows.
    @Test
    fun failedListShowsItsError() {
        backend.signIn()
        val path = "/memory/get_our_memory"
        // The real handler is kept so the finally block can put it back even when the wait fails.
        val served = backend.server.handler(path)
        // Throwing inside the handler makes the server answer HTTP 500, which the toast must show.
        // A refusal would come back inside a normal reply instead.
        backend.server.on(path) { throw IllegalStateException("server down") }
        try {
            val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), AiExpActivity::class.java)
                .putExtra("__intent_data", Member(id = 77L)).putExtra("__intent_session", 5L)
            Robolectric.buildActivity(AiExpActivity::class.java, intent).setup()
            backend.awaitUntil { ShadowToast.getTextOfLatestToast() == "HTTP 500 Internal Server Error" }
        } finally {
            backend.server.on(path, served)
        }
    }

    @Test
    fun deletedMemoryLeavesItsPageAndTheList() {
        val me = backend.signIn()
        val memories = backend.server.state.table("memory")
        val ids = listOf("第一天", "第二天").map { text ->
            backend.server.state.newId().also {
                memories["${me.mid}>77>$it"] = JSONObject().put("id", it).put("session_id", 5).put("content", text).put("title", "t")
            }
        }
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), AiExpActivity::class.java)
            .putExtra("__intent_data", Member(id = 77L)).putExtra("__intent_session", 5L)
        val activity = Robolectric.buildActivity(AiExpActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        backend.awaitUntil { list.childCount == 2 }
        fun texts() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.content)!!.text.toString() }

        // the first memory's edit icon opens its edit sheet; 删除 → 确认 deletes it
        list.getChildAt(texts().indexOf("第一天")).findViewById<View>(R.id.edit_flag)!!.performClick()
        // The edit icon's click starts AiExpEditActivity; its intent is taken from the list
        // activity's shadow.
        val edit = Robolectric.buildActivity(AiExpEditActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        edit.findViewById<View>(R.id.ic_del)!!.performClick()
        (ShadowDialog.getLatestDialog() as MagaDialog).findViewById<View>(R.id.dialog_positive)!!.performClick()
        // The edit page finishing is not enough; the list behind it must also drop the row without
        // being reopened.
        backend.awaitUntil { edit.isFinishing }
        backend.awaitUntil { list.childCount == 1 }
        assertEquals(listOf("第二天"), texts())
        // Server side, only the deleted memory is gone and the other one stays.
        assertEquals(null, memories["${me.mid}>77>${ids[0]}"])
        assertTrue(memories.containsKey("${me.mid}>77>${ids[1]}"))
    }
}
