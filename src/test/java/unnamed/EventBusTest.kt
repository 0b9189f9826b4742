/*
 * Tests two event paths. A subscriber on EventBus.getDefault() must get EventDispatcher.post
 * events while registered and miss EventPoster.post events after unregistering. A keyed String
 * channel, reached through EventBus.get().with or MessageBus.get().with, must pass an observer
 * only later values for the same key.
 */
package unnamed

import backend.BackendRule
import org.greenrobot.eventbus.Subscribe
import org.junit.Rule
import androidx.lifecycle.Observer
import org.greenrobot.eventbus.ThreadMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventBusTest {

    @get:Rule val backend = BackendRule()

    class Ping(val n: Int)

    class Receiver {
        val got = ArrayList<Int>()

        @Subscribe(threadMode = ThreadMode.POSTING)
        fun onPing(ping: Ping) {
            got.add(ping.n)
        }
    }

    @Test
    fun postReachesRegisteredSubscriberOnly() {
        val receiver = Receiver()
        EventBus.getDefault().register(receiver)
        EventDispatcher.post(Ping(1))
        EventBus.getDefault().unregister(receiver)
        EventPoster.post(Ping(2))
        assertEquals(listOf(1), receiver.got)
    }

    @Test
    fun keyedChannelDeliversOnlyEventsSentAfterObserving() {
        val channel = EventBus.get().with("event_test_key", String::class.java)
        // This value is posted before any observer exists; a plain LiveData would hand such a
        // stored value to the next observer, which the final assertion rules out.
        channel.post("before")
        val got = ArrayList<String>()
        channel.observeForever(Observer { got.add(it) })
        MessageBus.get().with("event_test_key", String::class.java).post("after")
        EventBus.get().channel("other_key", String::class.java).post("elsewhere")
        assertEquals(listOf("after"), got)
    }
}
