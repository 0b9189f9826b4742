/*
 * Covers collection folders and collected posts. MyCollectOperator is one shared instance whose
 * results come back through callbacks. Each step resets a done flag and waits on it, because the
 * callbacks arrive asynchronously. The screen tests seed post rows, plus fav rows keyed by member
 * and post id whose value names the folder. They then open ActivityMyCollect and
 * ActivityMyCollectPost and read the recycler rows. The last test checks that FlowObserver keeps a
 * post's collect id and takes the folder name a CollectPostEvent carries.
 */
package com.garnenix.us.maga.ui.member.model

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.member.ActivityMyCollect
import com.garnenix.us.maga.ui.member.ActivityMyCollectPost
import com.garnenix.us.maga.ui.tabs.event.FlowObserver
import com.garnenix.us.maga.ui.widget.grid.MagaGridImageView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import unnamed.CollectPostEvent
import unnamed.EventBus

/**
 * My collections: folders are created (the default folder first), renamed and deleted; a duplicate name fails;
 * the collected posts are listed.
 */
@RunWith(RobolectricTestRunner::class)
class CollectFolderTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun createRenameDeleteAndDuplicate() {
        backend.signIn()
        val op = MyCollectOperator.getInstance()
        // names starts non-null so the duplicate step can show that the callback set it to null.
        var names: List<String>? = emptyList()
        var done = false

        op.createCollect("旅行") { names = it; done = true }
        backend.awaitUntil { done }
        // The default folder leads the returned list even though only one folder was created.
        assertEquals(listOf("默认收藏夹", "旅行"), names)

        done = false
        op.createCollect("旅行") { names = it; done = true }
        backend.awaitUntil { done }
        // A second create with the same name passes null to the callback.
        assertNull(names)

        done = false
        op.updateCollect("旅行", "远方") { done = true }
        backend.awaitUntil { done }
        // The rename is checked through the request body, because updateCollect's callback result
        // is not read.
        assertEquals("远方", backend.server.requests("/favorites/post/update_folder").single().body.getString("new_folder"))

        done = false
        // Delete counts as done only when its callback gets a non-null value.
        op.deleteCollect("远方") { done = it != null }
        backend.awaitUntil { done }
    }

    @Test
    fun collectedPostShowsWithItsImages() {
        val me = backend.signIn()
        val state = backend.server.state
        val pid = state.newId()
        // Three image entries with ids 1 to 3, so the row's grid must show three children.
        val imgs = JSONArray((1..3).map { JSONObject().put("id", it).put("fmt", "jpeg").put("w", 400).put("h", 300) })
        state.table("post")[pid.toString()] = JSONObject().put("id", pid).put("mid", me.mid).put("content", "猫咪很可爱").put("imgs", imgs)
        // The fav key is the member id and post id joined by '>'.
        state.table("fav")["${me.mid}>$pid"] = ""

        // the default folder, opened the way CollectItemHolder opens it
        val activity = Robolectric.buildActivity(ActivityMyCollectPost::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)!!
        // One child row means the one collected post has loaded.
        backend.awaitUntil { list.childCount == 1 }
        val row = list.getChildAt(0)!!
        assertEquals(3, row.findViewById<MagaGridImageView<*>>(R.id.grid_image_view)!!.childCount)
    }

    // a named folder's page: 更多 drops the rename/delete menu and 返回 closes the page
    @Test
    fun folderPageMoreShowsMenuAndBackCloses() {
        val me = backend.signIn()
        var done = false
        MyCollectOperator.getInstance().createCollect("旅行") { done = true }
        backend.awaitUntil { done }
        val pid = backend.server.state.newId()
        backend.server.state.table("post")[pid.toString()] = JSONObject().put("id", pid).put("mid", me.mid).put("content", "海边")
        // This fav row puts the post in the 旅行 folder, so that folder's page lists exactly one
        // post.
        backend.server.state.table("fav")["${me.mid}>$pid"] = "旅行"

        // the folder list's row opens the folder's posts
        val folders = Robolectric.buildActivity(ActivityMyCollect::class.java).setup().get()
        val rows = folders.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The folder row is found by its text, not by its position.
        backend.awaitUntil { (0 until rows.childCount).any { withText(rows.getChildAt(it), "旅行") != null } }
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { withText(it, "旅行") != null }.performClick()
        // The folder page is built from the intent the row tap started.
        val page = Robolectric.buildActivity(ActivityMyCollectPost::class.java, shadowOf(folders).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler)!!
        backend.awaitUntil { list.childCount == 1 }

        // 更多 and 返回 are found by their text anywhere in the window.
        withText(page.window.decorView, "更多")!!.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()!!.menu
        // The popup must hold exactly these two items in this order.
        assertEquals(listOf("重命名", "删除"), (0 until menu.size()).map { menu.getItem(it).title.toString() })

        withText(page.window.decorView, "返回")!!.performClick()
        assertTrue(page.isFinishing)
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // a post collected from its sheet stays marked collected in the lists that show it, so its next sheet offers 已收藏
    @Test
    fun collectedPostStaysMarkedInTheList() {
        // Post 5 is the one the event names. It is marked collected with id 1 before the event is
        // posted.
        val post = Post(id = 5)
        val observer = FlowObserver(listOf(post))
        var updated = false
        // A type 4 event sets the flag that awaitUntil waits on.
        val watch = androidx.lifecycle.Observer<unnamed.FlowEvent> { if (it.type == 4) updated = true }
        observer.observeForever(watch)
        post.collectId = 1
        EventBus.getDefault().post(CollectPostEvent(5, "旅行"))
        backend.awaitUntil { updated }
        // collectId stays 1 and collectName takes the event's folder.
        assertEquals(1L, post.collectId)
        assertEquals("旅行", post.collectName)
        observer.removeObserver(watch)
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null. Unlike shownTexts, it also looks inside hidden views.
     */
    private fun withText(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { withText(v.getChildAt(it), text) }
        else -> null
    }
}
