/*
 * Opens MemberListActivity directly with a page mode and a member uid. It checks that the fan mode
 * calls /user/other_fans, that the follow mode calls /user/other_atts, and that each request body
 * carries the uid passed in.
 */
package com.garnenix.us.maga.ui.member

import android.content.Intent
import backend.BackendRule
import com.garnenix.us.maga.draft.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Followers and following: the list screen asks the backend for the member's fans or follows. */
@RunWith(RobolectricTestRunner::class)
class MemberListActivityTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Builds the intent the way the screen reads it, with the mode under INTENT_KEY_PAGE_MODE and
     * the uid under "__intent_data", and leaves the set-up activity running.
     */
    private fun open(mode: Int, uid: Long) {
        val intent = Intent(RuntimeEnvironment.getApplication(), MemberListActivity::class.java)
            .putExtra(MemberListActivity.INTENT_KEY_PAGE_MODE, mode)
            .putExtra("__intent_data", uid)
        Robolectric.buildActivity(MemberListActivity::class.java, intent).setup()
    }

    @Test
    fun fansModeAsksForTheMembersFansAndFollowModeForItsFollows() {
        backend.signIn()
        open(MemberListActivity.PAGE_MODE_FAN_LIST, 4242L)
        backend.awaitUntil { backend.server.requests("/user/other_fans").isNotEmpty() }
        // last() takes the newest request for the path, and its uid must be the 4242 passed in.
        assertEquals(4242L, backend.server.requests("/user/other_fans").last().body.getLong("uid"))

        // The second screen calls a different path, so requests from the first screen cannot
        // satisfy this wait.
        open(MemberListActivity.PAGE_MODE_FOLLOW_LIST, 4243L)
        backend.awaitUntil { backend.server.requests("/user/other_atts").isNotEmpty() }
        assertEquals(4243L, backend.server.requests("/user/other_atts").last().body.getLong("uid"))
    }
}
