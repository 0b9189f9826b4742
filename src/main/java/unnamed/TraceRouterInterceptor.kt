/*
 * OkHttp interceptor that, when TraceConfig is enabled, probes request failures for diagnostics.
 * intercept passes the request on. A thrown network-type IOException or a non-successful HTTP code
 * starts traceFailure. traceFailure runs a NetworkProbe ping and trace route against the request
 * URL and hands each result to its report method, which logs it and sends it to StatReporter. The
 * response or exception itself is returned or rethrown unchanged.
 */
package unnamed

import unnamed.ContextProvider
import android.text.TextUtils
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class TraceRouterInterceptor : Interceptor {
    companion object {
        private fun reportTraceResult(traceUrl: String, e: IOException?, code: Int, result: JSONObject) {
            // If the JSON text is empty, "null" is logged in its place.
            val resultMsg = if (!TextUtils.isEmpty(result.toString())) result.toString() else "null"
            val msg = "trace url = $traceUrl  result = $resultMsg"
            // The exception message takes precedence over the HTTP code, and with neither a fixed
            // note is appended. For example, a 503 response with no exception adds "
            // ResponseCode: 503".
            val msgIOException = when {
                e != null && !TextUtils.isEmpty(e.message) -> "   IOException: ${e.message}"
                code != 0 -> "   ResponseCode: $code"
                else -> "   TraceRouter message  is null"
            }
            val logTraceRouter = msg + msgIOException
            Logger.error("ImageLoadTraceRouter", logTraceRouter)
            StatReporter.report(
                ContextProvider.get(),
                "trace_router",
                "imgmedia",
                null,
                hashMapOf<String, Any>(
                    "msg" to logTraceRouter,
                ),
            )
        }

        private fun reportPingResult(traceUrl: String, result: JSONObject?) {
            val msg = "ping url = $traceUrl"
            val finalErrMsg = msg + if (result == null) {
                "  ping result is null"
            } else {
                "  ping result = $result"
            }
            Logger.error("ImageLoadPingUrl", finalErrMsg)
            StatReporter.report(
                ContextProvider.get(),
                "ping_url",
                "imgmedia",
                null,
                hashMapOf<String, Any>(
                    "msg" to finalErrMsg,
                ),
            )
        }
    }

    /**
     * Counts as a network error if it is a ConnectException or UnknownHostException, or if its
     * message contains the hostname-resolution text or, after lowercasing, "failed to connect to".
     */
    fun isNetworkError(ioException: IOException): Boolean {
        return ioException is ConnectException
                || ioException is UnknownHostException
                || (!TextUtils.isEmpty(ioException.message) && ioException.message!!.contains("address associated with hostname"))
                || (!TextUtils.isEmpty(ioException.message) && ioException.message!!.lowercase(Locale.getDefault()).contains("failed to connect to"))
    }

    fun traceFailure(request: Request, e: IOException?, code: Int) {
        if (!TraceConfig.isEnabled()) {
            return
        }
        val url = request.url.toString()

        NetworkProbe.ping(url) { result ->
            reportPingResult(url, result)
        }

        NetworkProbe.traceRoute(url) { result ->
            reportTraceResult(url, e, code, result)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = try {
            chain.proceed(request)
        } catch (ioException: IOException) {
            // Other IOExceptions are rethrown without tracing.
            if (isNetworkError(ioException)) {
                traceFailure(request, ioException, 0)
            }
            throw ioException
        }

        // Any code outside 200..299, for example 404, triggers tracing with a null exception. The
        // exception path instead passes 0 as the code.
        if (response.code > 0 && !response.isSuccessful) {
            traceFailure(request, null, response.code)
        }

        return response
    }
}
