/*
 * Runs as a coroutine that is also a channel: send, receiveCatching and close go straight to the
 * wrapped _channel, while cancel turns its cause into a CancellationException and cancels the
 * channel first, then the coroutine itself.
 */
package unnamed

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.JobCancellationException

open class ChannelCoroutine<E>(
    parentContext: CoroutineContext,
    val _channel: Channel<E>,
    initParentJob: Boolean,
    active: Boolean
) : BaseCoroutine<Unit>(parentContext, initParentJob, active),
    Channel<E> {
    override fun cancelInternal(e: Throwable) {
        val e1 = e.toCancellationException()
        this._channel.cancel(e1)
        cancelCoroutine(e1)
    }

    final override fun cancel(e: CancellationException?) {
        // Once cancelled, further calls do nothing; a null cause becomes a
        // JobCancellationException that names this coroutine.
        if (isCancelled) return
        cancelInternal(e ?: JobCancellationException(cancellationExceptionMessage(), null, this))
    }

    override suspend fun receiveCatching(): ChannelResult<out E> {
        return _channel.receiveCatching()
    }

    override suspend fun send(element: E) {
        _channel.send(element)
    }

    override fun close(cause: Throwable?): Boolean {
        return _channel.close(cause)
    }
}
