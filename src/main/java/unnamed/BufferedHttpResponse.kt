/*
 * Replays a response from an in-memory byte array: version, status, timestamps and headers are
 * copied from the origin response, while content reads from the buffered bytes.
 */
package unnamed

import io.ktor.utils.io.ByteReadChannel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/**
 * Wraps an HttpResponse with a [ByteReadChannel] originating from a [ByteArray].
 */
class BufferedHttpResponse(
    override val call: BufferedHttpCall,
    body: ByteArray,
    origin: HttpResponse
) : HttpResponse() {
    private val job = Job()
    override val version: HttpProtocolVersion = origin.version
    override val status: HttpStatusCode = origin.status
    override val requestTime: GMTDate = origin.requestTime
    override val responseTime: GMTDate = origin.responseTime
    override val headers: Headers = origin.headers
    /**
     * Adding a new parentless Job replaces the origin's Job element, so this response gets its own
     * job.
     */
    override val coroutineContext: CoroutineContext = origin.coroutineContext + job

    override val content: ByteReadChannel = ByteReadChannel(body)
}
