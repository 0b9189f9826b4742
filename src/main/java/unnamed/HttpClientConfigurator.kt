package unnamed

import okhttp3.OkHttpClient

/**
 * Client-wide connection settings of MagaHttpEngine's client: a stale pooled connection is
 * retried on a fresh one.
 */
object HttpClientConfigurator {
    @JvmStatic
    fun configure(builder: OkHttpClient.Builder) {
        builder.retryOnConnectionFailure(true)
    }
}
