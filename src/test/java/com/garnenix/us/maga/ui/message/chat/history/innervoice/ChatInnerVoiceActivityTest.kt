/*
 * Opens ChatInnerVoiceActivity under Robolectric against the BackendRule test server. Each test
 * signs in and builds the launch intent with the "__intent_data" member and the "__intent_session"
 * id. It then starts the activity and polls the view tree with awaitUntil until the expected state
 * shows. The first test seeds nothing and expects the empty view. The second seeds 21 whispered
 * messages before the activity is built, so that its first load has data, and then drives
 * load-more through the SmartRefreshLayout.
 */
package com.garnenix.us.maga.ui.message.chat.history.innervoice

import android.content.Intent
import android.os.Looper
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.message.callAs
import com.garnenix.us.maga.ui.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Inner voices: the page (layout 0x7f0c0038) opens for a chat and shows its empty state when no voice comes. */
@RunWith(RobolectricTestRunner::class)
class ChatInnerVoiceActivityTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun opensForAChatAndShowsItsEmptyState() {
        backend.signIn()
        // the intent OpPanel builds
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatInnerVoiceActivity::class.java)
            .putExtra("__intent_data", Member(id = 77L)).putExtra("__intent_session", 5L)
        val activity = Robolectric.buildActivity(ChatInnerVoiceActivity::class.java, intent).setup().get()
        val empty = activity.findViewById<EmptyView>(R.id.empty_view)!!
        // awaitUntil keeps polling while the backend answers, so this passes only once the empty
        // view becomes visible after the load.
        backend.awaitUntil { empty.isVisible }
        // The activity must still be open after an empty result.
        assertFalse(activity.isFinishing)
    }

    // Scrolled to the end of a full first page, the next page of inner voices loads and the footer stops.
    @Test
    fun nextPageLoadsAtTheEnd() {
        val me = backend.signIn("inner-voice-pages")
        // Sends 21 messages in one session with 7603. That is one more than the 20 rows the first
        // page is expected to hold, so exactly one is left for the next page.
        val said = (1..21).map { backend.callAs(me, "/chat/say", JSONObject().put("touser", 7603L).put("content", "第${it}句").put("session_type", 1)) }
        // The session id from the first reply is used for every whisper request and for the
        // intent.
        val sid = said[0].getLong("session_id")
        // Each reply's request_id, with its "req" prefix dropped and parsed as a Long, becomes the
        // whisper_id; for example "req42" gives 42. A rest that is not a number throws here.
        said.forEach { backend.callAs(me, "/chitchat/get_whisper", JSONObject().put("session_id", sid).put("whisper_id", it.getString("request_id").removePrefix("req").toLong())) }
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatInnerVoiceActivity::class.java)
            .putExtra("__intent_data", Member(id = 7603L)).putExtra("__intent_session", sid)
        val activity = Robolectric.buildActivity(ChatInnerVoiceActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_list)!!
        // 20 rows marks the first page as loaded.
        backend.awaitUntil { list.adapter!!.itemCount == 20 }

        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!
        // Starts load-more as a scroll to the end of the list would.
        refresh.autoLoadMore()
        // Advances the main looper's clock one second so that the load-more request posted by the
        // refresh layout runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        backend.awaitUntil { list.adapter!!.itemCount == 21 }
        // Two more seconds let the footer finish, so the layout's state can settle back to None.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(RefreshState.None, refresh.state)
    }
}
