/*
 * A channel receive side: receive suspends and yields a ChannelResult, and cancel takes an
 * optional cause.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ChannelResult

interface ReceiveChannel<E>{
    fun cancel(cause:CancellationException?)

    suspend fun receive():ChannelResult<E>
}
