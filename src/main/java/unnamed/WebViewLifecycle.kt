package unnamed

import android.webkit.WebView

/** Runs or pauses the page's timers as its screen comes to the front or leaves it. */
object WebViewLifecycle {
    fun setActive(webView: WebView, active: Boolean) {
        if (active) webView.resumeTimers() else webView.pauseTimers()
    }
}
