/*
 * Shared Symbol marker constants that name channel operation outcomes, such as an empty queue or a
 * failed offer or poll.
 */
package unnamed

object ChannelSymbols {
    val EMPTY = Symbol("EMPTY")
    val OFFER_SUCCESS = Symbol("OFFER_SUCCESS")
    val OFFER_FAILED = Symbol("OFFER_FAILED")
    val POLL_FAILED = Symbol("POLL_FAILED")
    val ENQUEUE_FAILED = Symbol("ENQUEUE_FAILED")
    val ON_CLOSE_HANDLER_INVOKED = Symbol("ON_CLOSE_HANDLER_INVOKED")
}
