package unnamed

import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * The system resolver, used when HttpDnsManager has no address for a host.
 */
object LocalDns {
    @JvmStatic
    @Throws(UnknownHostException::class)
    fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(hostname)
}
