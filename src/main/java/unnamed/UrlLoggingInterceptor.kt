/*
 * OkHttp interceptor that passes each request URL to UrlRecorder, then forwards the request
 * unchanged down the chain.
 */
package unnamed

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UrlLoggingInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val url = request.url.toString()
        // The URL is recorded before proceed, so requests that later fail are recorded too.
        UrlRecorder.record(url)
        return chain.proceed(request)
    }
}
