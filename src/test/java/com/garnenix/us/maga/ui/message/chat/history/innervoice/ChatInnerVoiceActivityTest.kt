package com.garnenix.us.maga.ui.message.chat.history.innervoice

import android.content.Intent
import androidx.core.view.isVisible
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.widget.EmptyView
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J08.6 inner voices: the page (layout 0x7f0c0038) opens for a chat and shows its empty state when no voice comes. */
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
        backend.awaitUntil { empty.isVisible }
        assertFalse(activity.isFinishing)
    }
}
