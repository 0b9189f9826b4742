package unnamed

import okhttp3.Dispatcher
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * OkHttp dispatchers whose threads carry a name ("Network-1", ...), on the same unbounded cached
 * pool OkHttp uses by default.
 */
object DispatcherFactory {
    @JvmStatic
    fun create(name: String): Dispatcher {
        val count = AtomicInteger()
        val factory = ThreadFactory { r ->
            Thread(r, "$name-${count.incrementAndGet()}").apply { isDaemon = true }
        }
        return Dispatcher(
            ThreadPoolExecutor(0, Int.MAX_VALUE, 60, TimeUnit.SECONDS, SynchronousQueue(), factory)
        )
    }
}
