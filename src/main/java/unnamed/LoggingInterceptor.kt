package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request's method and URL and the response code, and passes both on unchanged. */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Logger.info("http", "--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        Logger.info("http", "<-- ${response.code} ${request.url}")
        return response
    }
}
