/*
 * Tests MemberViewModel's follow, unfollow and unblock calls and what OtherMemberProfileActivity
 * shows, against the BackendRule server. The first test chains three calls on one counter. Each
 * step waits for the count to rise, then checks the single request its path received. The screen
 * tests open the profile with a Member under the __intent_data extra and read the recycler rows:
 * the member's header first, then its roles.
 */
package com.garnenix.us.maga.ui.member.model

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.member.other.OtherMemberProfileActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner

/**
 * Another user's profile shows the member and the AI roles it made; follow/unfollow and block: the profile's
 * view model sends the member's id to the backend.
 */
@RunWith(RobolectricTestRunner::class)
class MemberViewModelTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun followThenUnfollowSendsTheMemberAndUnblockNamesTheBlockedOne() {
        backend.signIn()
        val other = backend.server.state.newAccount("other-device", 0, 1, "other")
        val vm = MemberViewModel()
        // One counter for all three calls; each success callback adds one, so 1, 2 and 3 mark the
        // end of each step.
        var done = 0

        // The failure callback rethrows the error instead of counting it.
        vm.attMemberWithCallbacks(Member(id = other.mid), { done++ }, { throw it })
        backend.awaitUntil { done == 1 }
        // Follow and unfollow send the member under uid.
        assertEquals(other.mid, backend.server.requests("/attention/add").single().body.getLong("uid"))

        vm.unfollow(other.mid) { done++ }
        backend.awaitUntil { done == 2 }
        assertEquals(other.mid, backend.server.requests("/attention/cancel").single().body.getLong("uid"))

        // Unblock sends the id under mid rather than uid; its first argument is null here.
        vm.unblockUser(null, other.mid, { done++ }, { throw it })
        backend.awaitUntil { done == 3 }
        assertEquals(other.mid, backend.server.requests("/user/unblock").single().body.getLong("mid"))
    }

    @Test
    fun profileScreenShowsTheMemberAndItsRole() {
        backend.signIn()
        val other = backend.server.state.newAccount("other-device", 0, 1, "other")
        val rid = backend.server.state.newId()
        // One role owned by the other member, so the profile has two rows.
        backend.server.state.table("ai_role")[rid.toString()] =
            JSONObject().put("id", rid).put("mid", other.mid).put("name", "小狐").put("description", "爱讲故事")

        // opened as CocoSchemeUtil opens pengpeng://other_member?mid=
        val intent = Intent(RuntimeEnvironment.getApplication(), OtherMemberProfileActivity::class.java)
            .putExtra("__intent_data", Member(id = other.mid))
        val activity = Robolectric.buildActivity(OtherMemberProfileActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Row 0 is the member and row 1 the role, each with its name in R.id.name.
        backend.awaitUntil { list.childCount == 2 }
        assertEquals("other", list.getChildAt(0).findViewById<TextView>(R.id.name)!!.text.toString())
        assertEquals("小狐", list.getChildAt(1).findViewById<TextView>(R.id.name)!!.text.toString())
    }

    // the gender mark on another user's profile is that user's, not the viewer's
    @Test
    fun profileScreenShowsTheMembersGender() {
        backend.signIn()
        val other = backend.server.state.newAccount("other-device", 0, 1, "other")
        // Only the other account is given a gender, 2.
        other.extra.put("gender", 2)
        val intent = Intent(RuntimeEnvironment.getApplication(), OtherMemberProfileActivity::class.java)
            .putExtra("__intent_data", Member(id = other.mid))
        val activity = Robolectric.buildActivity(OtherMemberProfileActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Waits until the header has bound the member's name before checking its gender view.
        backend.awaitUntil { list.childCount > 0 && list.getChildAt(0).findViewById<TextView>(R.id.name)?.text?.toString() == "other" }
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.gender)!!.visibility)
    }
}
