package unnamed

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * HttpDNS for the engine: the address HostResolver resolved ahead for a host, unless a failed
 * request dropped it (RollbackHandler); then null, and the engine falls back to LocalDns.
 */
class HttpDnsManager private constructor() {

    private val dropped: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap())

    fun getIp(hostname: String): String? {
        if (dropped.contains(hostname)) return null
        return HostResolver.getInstance().lookup(hostname).firstOrNull()?.hostAddress
    }

    /** Stops answering for hostname, so its next lookups use the system resolver. */
    fun drop(hostname: String) {
        dropped.add(hostname)
    }

    companion object {
        private val instance = HttpDnsManager()

        @JvmStatic
        fun instance(): HttpDnsManager = instance
    }
}
