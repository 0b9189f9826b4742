/*
 * Signs in, blocks a second account through a direct server call made as the signed-in member, and
 * opens BlockUserListActivity. The list must show the blocked name, and tapping the row must lift
 * the block on the server and remove the name from the screen.
 */
package com.garnenix.us.maga.ui.maga.feedback

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.maga.feedback.ui.BlockUserListActivity
import com.garnenix.us.maga.ui.message.callAs
import com.garnenix.us.maga.ui.message.shownTexts
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BlockUserListActivityTest {
    @get:Rule
    val backend = BackendRule()

    // The block list shows the blocked member; tapping the row's unblock lifts the block.
    @Test
    fun listsTheBlockedMemberAndUnblocks() {
        val me = backend.signIn()
        val rude = backend.server.state.newAccount("device-rude", 1, 1, "捣乱的人")
        // The block is made through the API rather than the UI, so only the list screen is driven
        // here.
        backend.callAs(me, "/user/block", JSONObject().put("mid", rude.mid))
        val page = Robolectric.buildActivity(BlockUserListActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)!!
        backend.awaitUntil { "捣乱的人" in list.shownTexts() }

        // findViewById returns the first content_view, which is the only row.
        list.findViewById<View>(R.id.content_view)!!.performClick()
        // Both the server table and the screen are awaited, because the row goes only after the
        // unblock reply arrives.
        backend.awaitUntil { backend.server.state.table("block").isEmpty() && "捣乱的人" !in list.shownTexts() }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        page.finish()
    }
}
