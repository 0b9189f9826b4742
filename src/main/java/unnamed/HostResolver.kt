package unnamed

import android.content.Context
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * HttpDNS-style pre-resolution: the hosts given at start-up are resolved once in the background and
 * their addresses kept, so the first requests need not wait for DNS.
 */
class HostResolver private constructor() {

    private val cache = ConcurrentHashMap<String, List<InetAddress>>()
    private val executor = Executors.newSingleThreadExecutor()

    fun init(context: Context, hosts: List<String?>?) {
        hosts?.filterNotNull()?.map { it.substringBefore(':') }?.filter { it.isNotEmpty() }?.distinct()
            ?.forEach { host -> executor.execute { resolve(host) } }
    }

    private fun resolve(host: String): List<InetAddress> {
        return try {
            InetAddress.getAllByName(host).toList().also { cache[host] = it }
        } catch (e: Throwable) {
            emptyList()
        }
    }

    /**
     * The cached addresses of host, or an empty list when it was not resolved (yet).
     */
    fun lookup(host: String): List<InetAddress> = cache[host] ?: emptyList()

    companion object {
        private val instance = HostResolver()

        @JvmStatic
        fun getInstance(): HostResolver = instance
    }
}
