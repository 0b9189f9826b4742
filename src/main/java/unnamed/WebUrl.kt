package unnamed

import android.net.Uri

/** A parsed address; [scheme] is empty when the address has none. */
class WebUrl private constructor(private val uri: Uri) {
    fun scheme(): String = uri.scheme ?: ""

    /** The host, null when the address has none. */
    fun host(): String? = uri.host

    /** The host, as the debug screen sets it for MagaConfig.channel (the browser trusts that host). */
    fun channel(): String? = uri.host

    companion object {
        fun parse(url: String?): WebUrl? = url?.let { WebUrl(Uri.parse(it)) }
    }
}

/** The debug screen's name of a parsed address. */
typealias UrlInfo = WebUrl
