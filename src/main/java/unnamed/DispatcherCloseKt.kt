package unnamed

import java.io.Closeable
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Closes [CoroutineDispatcher] if it implements [Closeable].
 */
fun CoroutineDispatcher.closeDispatcher(): Unit? {
    return closeIfCloseable()
}

/**
 * Returns null when the dispatcher is not Closeable, and Unit otherwise, even if close threw.
 */
fun CoroutineDispatcher.closeIfCloseable(): Unit? {
    return try {
        (this as? Closeable)?.close()
    } catch (e: Throwable) {
        // Failures while closing are ignored.
        Unit
    }
}
