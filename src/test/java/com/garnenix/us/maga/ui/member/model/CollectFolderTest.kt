package com.garnenix.us.maga.ui.member.model

import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.member.ActivityMyCollectPost
import com.garnenix.us.maga.ui.widget.grid.MagaGridImageView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * J12.4 my collections: folders are created (the default folder first), renamed and deleted; a duplicate name fails;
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
        var names: List<String>? = emptyList()
        var done = false

        op.createCollect("旅行") { names = it; done = true }
        backend.awaitUntil { done }
        assertEquals(listOf("默认收藏夹", "旅行"), names)

        done = false
        op.createCollect("旅行") { names = it; done = true }
        backend.awaitUntil { done }
        assertNull(names)

        done = false
        op.updateCollect("旅行", "远方") { done = true }
        backend.awaitUntil { done }
        assertEquals("远方", backend.server.requests("/favorites/post/update_folder").single().body.getString("new_folder"))

        done = false
        op.deleteCollect("远方") { done = it != null }
        backend.awaitUntil { done }
    }

    @Test
    fun collectedPostShowsWithItsImages() {
        val me = backend.signIn()
        val state = backend.server.state
        val pid = state.newId()
        val imgs = JSONArray((1..3).map { JSONObject().put("id", it).put("fmt", "jpeg").put("w", 400).put("h", 300) })
        state.table("post")[pid.toString()] = JSONObject().put("id", pid).put("mid", me.mid).put("content", "猫咪很可爱").put("imgs", imgs)
        state.table("fav")["${me.mid}>$pid"] = ""

        // the default folder, opened the way CollectItemHolder opens it
        val activity = Robolectric.buildActivity(ActivityMyCollectPost::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)!!
        backend.awaitUntil { list.childCount == 1 }
        val row = list.getChildAt(0)!!
        assertEquals(3, row.findViewById<MagaGridImageView<*>>(R.id.grid_image_view)!!.childCount)
    }
}
