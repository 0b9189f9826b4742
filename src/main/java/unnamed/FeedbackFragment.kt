/*
 * Builds its WebView in code, wires two clients that forward page events to the callback, and then
 * loads the issue URL. The callback is set only through newInstance. The host calls canHandleBack
 * before handleBack, and both do nothing once the view is destroyed.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * The feedback page: a web view on the issue site, given the signed-in user's fields as the
 * "userinfo" query parameter. Load progress and the page title go to the callback; back steps
 * back in the page's history first.
 */
class FeedbackFragment : Fragment() {

    /**
     * Null when the fragment was not created through newInstance. In that case every forward is
     * skipped and userinfo is "{}".
     */
    private var callback: JsBridgeCallback? = null
    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val web = WebView(inflater.context)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                callback?.showProgress()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                callback?.hideProgress()
            }
        }
        web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                callback?.onProgressChanged(newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                if (title != null) callback?.onReceivedTitle(title)
            }
        }
        // The clients are set before loadUrl so the first page's start reaches the callback. With
        // no callback or no params, the query value is "{}".
        val params = callback?.getUserParams()?.toString() ?: "{}"
        web.loadUrl(UrlBuilder.appendQuery(UrlBuilder.getCreateIssueUrl(), "userinfo", params))
        webView = web
        return web
    }

    /**
     * Destroying and clearing the view here makes canHandleBack return false until a new view is
     * created.
     */
    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    fun canHandleBack(): Boolean = webView?.canGoBack() == true

    fun handleBack() {
        webView?.goBack()
    }

    companion object {
        fun newInstance(callback: JsBridgeCallback): FeedbackFragment =
            FeedbackFragment().also { it.callback = callback }
    }
}
