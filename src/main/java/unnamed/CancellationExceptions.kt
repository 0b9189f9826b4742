package unnamed

import java.util.concurrent.CancellationException

/**
 * Creates a cancellation exception with the specified [message] and [cause].
 */
internal fun createCancellationException(message: String?, cause: Throwable?): CancellationException =
    CancellationException(message).apply { initCause(cause) }
