package unnamed

import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.EventListener

/**
 * The records of OkHttp call events by URL (CallEventTracker writes them), and an optional factory
 * of a further listener each call's events are forwarded to.
 */
object EventTrackerManager {
    /** Makes the listener a call's events are forwarded to; null forwards nothing. */
    interface Factory {
        fun createHttpEventWrapper(call: Call): EventListener?
    }

    /** The events and timings recorded for one URL. */
    class Wrapper {
        val events = ConcurrentHashMap<String, Any>()
        val timings = ConcurrentHashMap<String, Any>()

        fun putEvent(key: String, value: Any) {
            events[key] = value
        }

        fun putTiming(key: String, value: Any) {
            timings[key] = value
        }

        fun putString(key: String, value: String) {
            timings[key] = value
        }
    }

    var factory: Factory? = null

    /** Only the URLs put here are recorded. */
    val wrappers = ConcurrentHashMap<String, Wrapper>()

    @JvmName("factoryOf")
    fun getFactory(): Factory? = factory

    fun getWrapper(url: String): Wrapper? = wrappers[url]
}
