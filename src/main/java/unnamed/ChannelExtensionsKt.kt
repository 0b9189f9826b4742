/*
 * Cancels the channel with a cause derived from the given one: null stays null and a
 * CancellationException passes through unchanged. Any other error goes with a consumer-failed
 * message to ff1.a.
 */
package unnamed

import java.util.concurrent.CancellationException

fun er4<*>.cancelChannel(cause: Throwable?) {
    val cancellationCause = when (cause) {
        null -> null
        is CancellationException -> cause
        else -> ff1.a(
            "Channel was consumed, consumer had failed",
            cause,
        )
    }
    c(cancellationCause)
}
