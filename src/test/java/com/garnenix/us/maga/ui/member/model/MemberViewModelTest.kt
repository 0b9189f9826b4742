package com.garnenix.us.maga.ui.member.model

import backend.BackendRule
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.draft.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J12.1 follow/unfollow and block: the profile's view model sends the member's id to the backend. */
@RunWith(RobolectricTestRunner::class)
class MemberViewModelTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun followThenUnfollowSendsTheMemberAndUnblockNamesTheBlockedOne() {
        backend.signIn()
        val other = backend.server.state.newAccount("other-device", 0, 1, "other")
        val vm = MemberViewModel()
        var done = 0

        vm.attMemberWithCallbacks(Member(id = other.mid), { done++ }, { throw it })
        backend.awaitUntil { done == 1 }
        assertEquals(other.mid, backend.server.requests("/attention/add").single().body.getLong("uid"))

        vm.unfollow(other.mid) { done++ }
        backend.awaitUntil { done == 2 }
        assertEquals(other.mid, backend.server.requests("/attention/cancel").single().body.getLong("uid"))

        vm.unblockUser(null, other.mid, { done++ }, { throw it })
        backend.awaitUntil { done == 3 }
        assertEquals(other.mid, backend.server.requests("/user/unblock").single().body.getLong("mid"))
    }
}
