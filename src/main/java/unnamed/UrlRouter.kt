package unnamed

import android.view.Window

/** The address a page outside the app's own hosts is opened at: a bare host gets https://. */
object UrlRouter {
    fun resolveUrl(window: Window?, url: String?): String? {
        val u = url?.trim() ?: return null
        if (u.isEmpty() || u.contains("://") || u.startsWith("about:") || u.startsWith("file:")) return u
        return "https://$u"
    }
}
