/*
 * Listens to OkHttp call events and records a timestamp or detail for each network phase into a
 * tracking wrapper that EventTrackerManager looks up by the request URL. Every override first
 * calls super and then forwards the same arguments to an optional delegate listener. Most
 * overrides then write values under timing keys, usually prefixed with "p_", and under camel-case
 * event keys. A write is kept only when a wrapper exists for the URL at that moment and the value
 * is non-null. Otherwise it is silently dropped, so calls to the same URL all write into the same
 * wrapper.
 */
package unnamed

import java.io.IOException
import java.io.InterruptedIOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray

/**
 * One instance belongs to a single Call; the URL and delegate are fixed when it is constructed.
 */
internal class CallEventTracker(call: Call) : EventListener() {

    /**
     * Built once from the manager's factory; when no factory is registered this stays null and
     * every forwarding step is skipped.
     */
    var delegate: EventListener? = EventTrackerManager.getFactory()?.createHttpEventWrapper(call)

    /**
     * The full request URL string is the lookup key for every write, so a redirect or a changed
     * request does not move the data to a new wrapper.
     */
    val url = call.request().url.toString()

    /**
     * Looks up the wrapper again on each call, so a wrapper registered or removed mid-call affects
     * only later writes; null values are never passed on.
     */
    fun putEvent(wrapperKey: String, key: String, value: Any?) {
        EventTrackerManager.getWrapper(wrapperKey)?.apply {
            value?.let {
                putEvent(key, it)
            }
        }
    }

    /**
     * Same lookup and null filtering as putEvent, but stores the value as a timing entry.
     */
    fun putTiming(wrapperKey: String, key: String, value: Any?) {
        EventTrackerManager.getWrapper(wrapperKey)?.apply {
            value?.let {
                putTiming(key, it)
            }
        }
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        delegate?.callEnd(call)
        val timestamp = System.currentTimeMillis()
        putTiming(url, "p_call_end", timestamp)
        putEvent(url, "callEnd", timestamp)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        delegate?.callFailed(call, ioe)
        // InterruptedIOException, including its subclass SocketTimeoutException, records nothing
        // here; only other IOExceptions are stored.
        when (ioe) {
            is InterruptedIOException -> {}
            else -> {
                val exception = ioe.toString()
                // For failures this timing key holds the exception text rather than a timestamp.
                putTiming(url, "p_call_failed", exception)
                val timestamp = System.currentTimeMillis()
                putEvent(url, "callFailed", timestamp)
                putEvent(url, "callFailedError", exception)
            }
        }
    }

    override fun callStart(call: Call) {
        super.callStart(call)
        delegate?.callStart(call)
        val timestamp = System.currentTimeMillis()
        putTiming(url, "p_call_start", timestamp)
        putEvent(url, "callStart", timestamp)
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        delegate?.connectEnd(call, inetSocketAddress, proxy, protocol)
        // One clock reading is stored under two timing keys and one event key, so all three hold
        // the same value.
        val connectTimestamp = System.currentTimeMillis()
        putTiming(url, "p_connect_end", connectTimestamp)
        putTiming(url, "p_connect_timestamp", connectTimestamp)
        putEvent(url, "connectEnd", connectTimestamp)

        // The address is null for an unresolved socket address, in which case no address is
        // recorded.
        inetSocketAddress.address?.let { inetAddress ->
            putTiming(url, "connectEndAddress", inetAddress.hostAddress)
        }

        protocol?.let {
            putTiming(url, "connectProtocol", it.toString())
        }
    }

    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        delegate?.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        val timestamp = System.currentTimeMillis()
        val exception = ioe.toString()
        putTiming(url, "p_connect_failed", exception)
        // Every value in this method, the failure timestamp included, goes through putTiming; no
        // event entries are written on connect failure.
        putTiming(url, "p_proxy", proxy)
        putTiming(url, "connectFailed", timestamp)
        putTiming(url, "connectFailedError", exception)
        putTiming(url, "connectProxy", proxy)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        delegate?.connectStart(call, inetSocketAddress, proxy)

        val timestamp = System.currentTimeMillis()
        putTiming(url, "p_connect_start", timestamp)
        putEvent(url, "connectStart", timestamp)

        inetSocketAddress.address?.let { inetAddress ->
            putEvent(url, "connect_ip", inetAddress.hostAddress)
            putTiming(url, "connectStartAddress", inetAddress.hostAddress)
        }
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)
        delegate?.connectionAcquired(call, connection)
        val timestamp = System.currentTimeMillis()
        putEvent(url, "connectionAcquired", timestamp)
        putTiming(url, "p_connect_acquire", timestamp)
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
        delegate?.connectionReleased(call, connection)
        val timestamp = System.currentTimeMillis()
        putEvent(url, "connectionReleased", timestamp)
        putTiming(url, "p_connect_release", timestamp)
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        delegate?.dnsEnd(call, domainName, inetAddressList)
        val timestamp = System.currentTimeMillis()
        putTiming(url, "p_dns_end", timestamp)
        putTiming(url, "p_dns_timestamp", timestamp)
        putEvent(url, "dnsEnd", timestamp)

        // 解析出来的 ip
        val wrapper = EventTrackerManager.getWrapper(url)
        // The wrapper is fetched once here so that an empty block is skipped when there is no
        // tracker; cdn_ips still goes through putEvent, which looks it up again.
        if (wrapper != null) {
            // Builds a JSON array of every resolved host address in resolver order; for two
            // resolved addresses it has two string elements.
            val jsonArray = JSONArray()
            inetAddressList.forEach {
                jsonArray.put(it.hostAddress)
            }
            putEvent(url, "cdn_ips", jsonArray)
            // The same JSONArray instance is stored under three keys, so changing it through one
            // key would show under the others.
            wrapper.putTiming("cdn_ip", jsonArray)
            wrapper.putTiming("cdnAddress", jsonArray)
        }
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        delegate?.dnsStart(call, domainName)
        val timestamp = System.currentTimeMillis()
        putTiming(url, "p_dns_start", timestamp)
        putEvent(url, "dnsStart", timestamp)
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        delegate?.requestBodyEnd(call, byteCount)
    }

    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        delegate?.requestBodyStart(call)
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        delegate?.requestHeadersEnd(call, request)
        val headers = request.headers
        // The headers are flattened with Headers.toString into one multi-line string of name/value
        // pairs.
        putTiming(url, "request_header", headers.toString())
        val timestamp = System.currentTimeMillis()
        putTiming(url, "p_request_end", timestamp)
        putEvent(url, "requestEnd", timestamp)
    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        delegate?.requestHeadersStart(call)
        val timestamp = System.currentTimeMillis()
        putTiming(url, "p_request_start", timestamp)
        putEvent(url, "requestStart", timestamp)
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        delegate?.responseBodyEnd(call, byteCount)
        val timestamp = System.currentTimeMillis()

        putTiming(url, "p_response_end", timestamp)
        // Despite the key name, this is the total response body byte count that OkHttp reports at
        // body end, not the size of the first packet.
        putEvent(url, "firstPackageSize", byteCount)
        putEvent(url, "responseEnd", timestamp)
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        delegate?.responseBodyStart(call)

        val timestamp = System.currentTimeMillis()
        putTiming(url, "p_response_start", timestamp)
        putEvent(url, "responseStart", timestamp)
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        delegate?.responseHeadersEnd(call, response)

        // These two values are OkHttp's own send and receive times for the response, recorded next
        // to the listener's clock reading.
        val requestAtMillis = response.sentRequestAtMillis
        val responseAtMillis = response.receivedResponseAtMillis
        val timestamp = System.currentTimeMillis()
        // The header is null when the server omits Content-Length, for example on chunked
        // responses, and then no size is recorded.
        val contentLength = response.header("Content-Length")

        // All writes here use a single wrapper lookup; if none exists, nothing from the response
        // headers is recorded.
        EventTrackerManager.getWrapper(url)?.apply {
            putEvent("receivedResponseAtMillis", responseAtMillis)
            putEvent("sentRequestAtMillis", requestAtMillis)
            putTiming("p_firstpack_timestamp", timestamp)

            putEvent("firstPackage", timestamp)

            contentLength?.apply {
                // The header text is parsed with toLong, so it must be a plain decimal integer.
                putTiming("video_size", this.toLong())
            }

            val code = response.code
            // The status code is stored under two key spellings, and the headers below likewise
            // under two.
            putTiming("resp_code", code)
            putTiming("respCode", code)

            val responseHeaders = response.headers.toString()
            putString("response_header", responseHeaders)
            putString("responseHeaders", responseHeaders)
        }
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        delegate?.responseHeadersStart(call)
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        super.secureConnectEnd(call, handshake)
        delegate?.secureConnectEnd(call, handshake)
        val timestamp = System.currentTimeMillis()
        putTiming(url, "p_secure_end", timestamp)
        putEvent(url, "secureConnectEnd", timestamp)
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        delegate?.secureConnectStart(call)
        val timestamp = System.currentTimeMillis()
        putTiming(url, "p_secure_start", timestamp)
        putEvent(url, "secureConnectStart", timestamp)
    }

}
