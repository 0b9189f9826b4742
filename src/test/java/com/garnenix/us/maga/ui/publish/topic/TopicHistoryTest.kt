package com.garnenix.us.maga.ui.publish.topic

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.draft.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopicHistoryTest {

    @get:Rule
    val backend = BackendRule()

    // The topics picked for published posts are kept in the topic history, and the topic picker lists them newest first.
    @Test
    fun pickedTopicsShowNewestFirstInThePicker() {
        backend.signIn()
        PublishTopicModel.recordTopic(Topic(id = 501, name = "旧话题"))
        Thread.sleep(5)
        PublishTopicModel.recordTopic(Topic(id = 502, name = "新话题"))
        val controller = Robolectric.buildActivity(ActivitySelectPublishTopic::class.java).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.history_recycler)!!
        backend.awaitUntil { list.childCount >= 2 } // earlier tests of this JVM may have picked topics too
        val titles = (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.title)!!.text.toString() }
        assertEquals(listOf("新话题", "旧话题"), titles)
        assertTrue(backend.server.unhandled().isEmpty())
        controller.destroy()
    }
}
