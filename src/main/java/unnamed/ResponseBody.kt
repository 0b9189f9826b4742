package unnamed

import io.ktor.utils.io.ByteReadChannel

/**
 * Represents the body of a response with four types
 * 1. Empty. No body.
 * 2. Bytes. A byte array.
 * 3. [ByteReadChannel]. A channel from which the response can be read.
 * 4. [WriteChannel] consumer. A function that writes the body
 * to a [WriteChannel].
 */
sealed class ResponseBody {
    /**
     * Defaults mean no type, length or headers; subclasses override only what they know.
     */
    open val contentType: MediaType?
        get() = null

    open val contentLength: Long?
        get() = null

    open val headers: Headers
        get() = Headers.Empty

    /**
     * Adds nothing, as the inherited defaults already describe a body with no content.
     */
    abstract class EmptyBody() : ResponseBody()

    abstract class BytesBody() : ResponseBody() {
        abstract fun bytes(): ByteArray
    }

    abstract class ChannelBody : ResponseBody() {
        abstract fun channel(): ByteReadChannel
    }

    abstract class SuspendingBody : ResponseBody() {
        /**
         * The only variant that writes itself, suspending while it does so.
         */
        abstract suspend fun writeTo(channel: WriteChannel)
    }
}
