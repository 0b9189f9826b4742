/*
 * Seeds two topics owned by another account, has both accounts follow one of them, then runs
 * DiscoveryViewModel.refresh as the viewer. The first result item holds hot searches ordered by
 * follower count, and the second holds only the topics the viewer does not follow.
 */
package com.garnenix.us.maga.ui.discovery

import backend.BackendRule
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.discovery.model.DiscoveryViewModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DiscoveryRecTopic
import unnamed.DiscoverySearchHot

/** The discovery list shows the hot searches (most followed first) and the topics the viewer does not follow yet. */
@RunWith(RobolectricTestRunner::class)
class DiscoveryViewModelTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun hotSearchesThenRecommendedTopics() {
        val other = backend.signIn("other")
        val me = backend.signIn()
        val state = backend.server.state
        val (quiet, popular) = listOf("园艺", "电影").map { name ->
            state.newId().also { state.table("topic")[it.toString()] = JSONObject().put("id", it).put("topic", name).put("mid", other.mid) }
        }
        // Follow rows are keyed follower mid>topic id. The popular topic gets two followers and
        // the quiet one none, so the popular one sorts first and only the quiet one is still
        // unfollowed by me.
        state.table("topic_att")["${other.mid}>$popular"] = true
        state.table("topic_att")["${me.mid}>$popular"] = true

        var items: List<Any>? = null
        // The error callback rethrows, so a failed refresh fails the test instead of leaving items
        // null while awaitUntil waits.
        DiscoveryViewModel().refresh({ items = it }, { throw it })
        backend.awaitUntil { items != null }
        assertEquals(listOf("电影", "园艺"), (items!![0] as DiscoverySearchHot).items.map { it.title })
        assertEquals(listOf(quiet), (items!![1] as DiscoveryRecTopic).topics!!.map { it.topicId })
    }
}
