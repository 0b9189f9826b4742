package unnamed

import okhttp3.Interceptor
import okhttp3.Request
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.UnknownHostException

/**
 * A request that could not reach its host through the HttpDNS address is tried once more with the
 * system resolver (RollbackInterceptor allows one retry).
 */
class RollbackHandler : RollbackInterceptor.RollbackStrategy {

    override fun resolveRetryType(request: Request, e: Exception): Int {
        val host = request.url.host
        return if ((e is ConnectException || e is NoRouteToHostException || e is UnknownHostException)
            && HttpDnsManager.instance().getIp(host) != null
        ) {
            HttpDnsManager.instance().drop(host)
            RETRY_LOCAL_DNS
        } else {
            RollbackInterceptor.RollbackStrategy.RETRY_NONE
        }
    }

    override fun buildRetryRequest(chain: Interceptor.Chain, type: Int): Request = chain.request()

    companion object {
        const val RETRY_LOCAL_DNS = 1
    }
}
