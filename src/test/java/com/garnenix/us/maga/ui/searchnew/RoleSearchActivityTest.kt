package com.garnenix.us.maga.ui.searchnew

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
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

/** J10.2 on the screen: the search page lists the roles, then typing narrows them to the matching one. */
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
        backend.awaitUntil { list.adapter!!.itemCount == 2 }
        activity.findViewById<EditText>(R.id.edit)!!.setText("猫")
        backend.awaitUntil { backend.server.requests("/character/search").isNotEmpty() && list.adapter!!.itemCount == 1 }
        assertEquals("猫", backend.server.requests("/character/search").last().body.getString("keywords"))
    }
}
