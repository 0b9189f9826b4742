package unnamed

import android.util.Log
import cn.melbezo.frodo.api.HttpAgentProvider
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network-level interceptor: sends the app's User-Agent on the wire and logs each exchange's
 * status and time.
 */
class NetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("User-Agent", HttpAgentProvider.userAgent)
            .build()
        val start = System.nanoTime()
        val response = chain.proceed(request)
        Log.d(TAG, "${request.url.encodedPath} ${response.code} ${(System.nanoTime() - start) / 1_000_000}ms")
        return response
    }

    companion object {
        private const val TAG = "NetworkInterceptor"
    }
}
