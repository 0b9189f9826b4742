package com.garnenix.us.maga.ui.search

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J10.1 on the screen: a search lists the matching topics; a keyword with no match shows the empty view instead. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun matchListsTopicsAndNoMatchShowsEmpty() {
        val me = backend.signIn()
        val tid = backend.server.state.newId()
        backend.server.state.table("topic")[tid.toString()] = JSONObject().put("id", tid).put("topic", "猫咪日常").put("mid", me.mid)
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        fun search(word: String): RecyclerView {
            activity.findViewById<EditText>(R.id.search_input)!!.setText(word)
            activity.findViewById<View>(R.id.search_action)!!.performClick()
            return activity.findViewById<View>(R.id.search_result_container)!!.findViewById(R.id.recycler_view)!!
        }

        val list = search("猫咪")
        backend.awaitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter!!.itemCount)

        val empty = search("狗狗")
        backend.awaitUntil { backend.server.requests("/search/search_complex").size == 2 && empty.visibility == View.GONE }
        assertEquals(0, empty.adapter!!.itemCount)
    }
}
