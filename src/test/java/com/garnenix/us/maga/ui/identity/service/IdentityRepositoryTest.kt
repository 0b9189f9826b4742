package com.garnenix.us.maga.ui.identity.service

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.identity.IdentityListActivity
import com.garnenix.us.maga.draft.signIn
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J12.7 identity cards: create, list (and shown on the list screen), select for a chat, delete; a card with no name is refused. */
@RunWith(RobolectricTestRunner::class)
class IdentityRepositoryTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun createdCardIsListedSelectableAndDeletable() = runBlocking {
        backend.signIn()
        val repo = IdentityRepository()
        val card = repo.updateIdentityCard(0L, "旅人", 1, "20", "高个子", "喜欢冒险", 0L)!!
        assertEquals("旅人", card.name)

        assertTrue(repo.selectIdentityCard(77L, 0L, card.id))
        val listed = repo.getIdentityCardList(charMid = 77L)!!.identityList!!.single()
        assertEquals(card.id, listed.id)
        assertEquals(1, listed.useStatus)

        assertTrue(repo.delIdentityCard(card.id))
        assertTrue(repo.getIdentityCardList(charMid = 77L)!!.identityList!!.isEmpty())
    }

    @Test
    fun aCardWithoutANameIsRefused() = runBlocking {
        backend.signIn()
        assertNull(IdentityRepository().updateIdentityCard(0L, " ", 1, "20", null, null, 0L))
        assertTrue(backend.server.requests("/identity/update_identity_card").isNotEmpty())
    }

    @Test
    fun listScreenShowsTheCard() {
        val me = backend.signIn()
        val id = backend.server.state.newId()
        backend.server.state.table("identity")["${me.mid}>$id"] =
            JSONObject().put("id", id).put("name", "旅人").put("gender", 1).put("age", "20").put("persona", "喜欢冒险").toString()

        // opened as TabMeV2Fragment's identity item opens it
        val activity = Robolectric.buildActivity(IdentityListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        backend.awaitUntil { list.childCount == 1 }
        assertEquals("旅人", list.getChildAt(0).findViewById<TextView>(R.id.name)!!.text.toString())
    }
}
