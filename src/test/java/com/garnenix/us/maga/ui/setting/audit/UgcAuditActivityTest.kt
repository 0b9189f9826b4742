/*
 * Seeds one post with status 0 by one account, signs in a second account and opens
 * UgcAuditActivity. The test picks the violations tab on the list's first item, submits from the
 * second and waits for the empty view. It then reads the recorded /post/audit_submit and
 * /post/audit_list requests and checks that none went unhandled.
 */
package com.garnenix.us.maga.ui.setting.audit

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.JsonUtils

@RunWith(RobolectricTestRunner::class)
class UgcAuditActivityTest {

    @get:Rule
    val backend = BackendRule()

    // The posts waiting for audit are listed; a status picked on a row and submitted is
    // sent, and the post leaves the list.
    @Test
    fun pickedStatusIsSubmittedAndThePostLeavesTheList() {
        val state = backend.server.state
        val author = state.newAccount("device-author", LoginType.Phone.type, 1, "author")
        val pid = state.newId()
        state.table("post")[pid.toString()] = JSONObject().put("id", pid).put("mid", author.mid)
            .put("ct", System.currentTimeMillis() / 1000).put("status", 0).put("title", "").put("content", "待审核的帖子")
        val auditor = state.newAccount("device-auditor", LoginType.Phone.type, 1, "auditor")
        // The auditor, not the author, is the member signed in while the screen runs.
        runBlocking { AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(auditor.auth(false).toString(), XCAuth::class.java)) }

        val controller = Robolectric.buildActivity(UgcAuditActivity::class.java).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.audit_recycler)!!
        // One post gives two items here, and both must exist as child views before they can be
        // clicked.
        backend.awaitUntil { list.adapter!!.itemCount == 2 && list.childCount == 2 }
        list.getChildAt(0).findViewById<View>(R.id.tab_violations)!!.performClick()
        list.getChildAt(1).findViewById<View>(R.id.submit_button)!!.performClick()
        backend.awaitUntil { activity.findViewById<View>(R.id.empty_view)!!.visibility == View.VISIBLE }

        val sent = backend.server.requests("/post/audit_submit").single().body.getJSONArray("list").getJSONObject(0)
        assertEquals(pid, sent.getLong("pid"))
        // Picking the violations tab is expected to send status -3.
        assertEquals(-3, sent.getInt("status"))
        // Two list requests: the first load and one more after the submission.
        assertEquals(2, backend.server.requests("/post/audit_list").size)
        assertEquals(listOf<String>(), backend.server.unhandled())
        controller.destroy()
    }
}
