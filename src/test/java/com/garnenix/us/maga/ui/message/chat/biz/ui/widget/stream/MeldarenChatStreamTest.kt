/*
 * Checks that a stream whose request has already finished stops after one status query and never
 * opens a connection.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.stream

import backend.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The stream is only requested once the reply is ready: a finished request opens no stream. */
@RunWith(RobolectricTestRunner::class)
class MeldarenChatStreamTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun finishedRequestStartsNoStream() {
        val stream = MeldarenChatStream(11L, "req-1", RuntimeEnvironment.getApplication())
        stream.requestWanxaingStream()
        backend.awaitUntil { backend.server.requests("/chitchat/get_chat_stream_status").isNotEmpty() }
        // The pause gives any further status poll or stream time to start, so the count of one
        // below shows that none followed.
        Thread.sleep(200)
        assertEquals(1, backend.server.requests("/chitchat/get_chat_stream_status").size)
        // Without a call handle and with receiving false, no stream was opened.
        assertNull(stream.callHandle)
        assertFalse(stream.receiving)
    }
}
