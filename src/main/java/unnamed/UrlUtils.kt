package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object UrlUtils {
    /** An http(s) URL OkHttp can parse. */
    @JvmStatic
    fun isValidUrl(url: String?): Boolean = !url.isNullOrEmpty() && url.toHttpUrlOrNull() != null
}
