package unnamed

import android.webkit.WebSettings
import cn.galbelor.webview.XCWebView

/**
 * Sets up an in-app web view: JS, DOM storage, mixed content, and a user agent that tells the
 * page the app version and the status bar height (px).
 */
object XCWebViewUtils {
    fun attach(webView: XCWebView, appVersion: String, userAgentExtra: String?, statusBarHeight: Int) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        val extra = if (userAgentExtra.isNullOrEmpty()) "" else " $userAgentExtra"
        settings.userAgentString =
            "${settings.userAgentString} maga/$appVersion statusBarHeight/$statusBarHeight$extra"
    }
}
