package unnamed

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject

/**
 * Adds the common request params (ApiParams.fillCommonParams: app version, device, member id,
 * token, ...) to every JSON body; a POST without a body gets a body of just those params. Other
 * bodies (bytes, forms) pass unchanged.
 */
class CommonHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.method != "POST") return chain.proceed(request)
        val body = request.body
        val type = body?.contentType()
        val json = when {
            body == null || body.contentLength() == 0L -> JSONObject()
            type?.subtype == "json" -> {
                val buffer = Buffer()
                body.writeTo(buffer)
                try {
                    JSONObject(buffer.readUtf8())
                } catch (e: JSONException) {
                    null
                }
            }
            else -> null
        } ?: return chain.proceed(request)
        ApiParams.fillCommonParams(json)
        return chain.proceed(
            request.newBuilder().post(json.toString().toRequestBody(JSON)).build()
        )
    }

    companion object {
        private val JSON = "application/json; charset=UTF-8".toMediaType()
    }
}
