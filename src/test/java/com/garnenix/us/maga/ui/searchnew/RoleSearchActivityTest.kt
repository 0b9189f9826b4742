/*
 * Drives RoleSearchActivity under Robolectric after creating roles through AiCreateRoleViewModel.
 * It reads both the on-screen list and the server's recorded /character/search requests. The list
 * first shows every role; typed text or a tapped tag sends a search, and the tests check its
 * keywords and watch the adapter count narrow. The tag test also checks colour contrast between
 * the picked tag, an unpicked one and their text.
 */
package com.garnenix.us.maga.ui.searchnew

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.searchnew.widget.SearchTagView
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AiCreateRoleViewModel

/** On the screen: the search page lists the roles, then typing narrows them to the matching one. */
@RunWith(RobolectricTestRunner::class)
class RoleSearchActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun typingNarrowsTheRoles() {
        backend.signIn()
        runBlocking { for (name in listOf("小猫侦探", "骑士")) assertTrue(AiCreateRoleViewModel().createRole(AiCreateRoleData(name = name))) }
        val activity = Robolectric.buildActivity(RoleSearchActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The list fills asynchronously, so the test waits for both created roles before typing.
        backend.awaitUntil { list.adapter!!.itemCount == 2 }
        activity.findViewById<EditText>(R.id.edit)!!.setText("猫")
        // Waits for the request as well as the count, so the keyword check below has a request to
        // read.
        backend.awaitUntil { backend.server.requests("/character/search").isNotEmpty() && list.adapter!!.itemCount == 1 }
        assertEquals("猫", backend.server.requests("/character/search").last().body.getString("keywords"))
    }

    // The roles' tags stand above the list, the first one picked; a tap on another picks it, which stands
    // out from the rest, and the list narrows to the roles that carry it.
    @Test
    fun pickedTagStandsOutAndNarrowsTheRoles() {
        backend.signIn()
        runBlocking {
            assertTrue(AiCreateRoleViewModel().createRole(AiCreateRoleData(name = "小猫侦探", tags = mutableListOf("侦探"))))
            assertTrue(AiCreateRoleViewModel().createRole(AiCreateRoleData(name = "骑士", tags = mutableListOf("勇敢"))))
        }
        val activity = Robolectric.buildActivity(RoleSearchActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The tag buttons are read as children of the SearchTagView's bound container.
        val tags = activity.findViewById<SearchTagView>(R.id.tag_view)!!.binding.container
        // One tag per role here, so two tags appear alongside the two roles.
        backend.awaitUntil { list.adapter!!.itemCount == 2 && tags.childCount == 2 }
        // Destructures the first two tag views; tapping the second moves the pick away from
        // position 0.
        val (first, second) = (0..1).map { tags.getChildAt(it) as TextView }
        second.performClick()
        backend.awaitUntil { backend.server.requests("/character/search").isNotEmpty() && list.adapter!!.itemCount == 1 }
        // The search keyword must be the tapped tag's own text.
        assertEquals(second.text, backend.server.requests("/character/search").last().body.getString("keywords"))
        // Reads a tag's fill colour; the cast and the !! fail if the background is not a
        // GradientDrawable with a colour.
        fun colour(v: View) = (v.background as GradientDrawable).color!!.defaultColor
        // calculateContrast gives a ratio from 1 to 21 and throws for a translucent background;
        // each pair must reach 3.0.
        assertTrue(ColorUtils.calculateContrast(second.currentTextColor, colour(second)) >= 3.0)
        assertTrue(ColorUtils.calculateContrast(first.currentTextColor, colour(first)) >= 3.0)
        // Compares the two fills, so the picked tag differs from the unpicked one by more than
        // text colour.
        assertTrue(ColorUtils.calculateContrast(colour(second), colour(first)) >= 3.0)
    }

    // A box holding only spaces counts as empty, so the search page's roles show again.
    @Test
    fun spacesOnlyShowTheRolesAgain() {
        backend.signIn()
        runBlocking { for (name in listOf("小猫侦探", "骑士")) assertTrue(AiCreateRoleViewModel().createRole(AiCreateRoleData(name = name))) }
        val activity = Robolectric.buildActivity(RoleSearchActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        backend.awaitUntil { list.adapter!!.itemCount == 2 }
        val edit = activity.findViewById<EditText>(R.id.edit)!!
        edit.setText("猫")
        backend.awaitUntil { list.adapter!!.itemCount == 1 }
        edit.setText("  ")
        backend.awaitUntil { list.adapter!!.itemCount == 2 }
        // The list must stay visible rather than be swapped for an empty view.
        assertEquals(View.VISIBLE, list.visibility)
    }
}
