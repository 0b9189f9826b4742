/*
 * Shows one web page in a WebView, taking the address and an optional title from the intent
 * extras. onCreate inflates the layout, applies the top inset and runs setupWebView to attach the
 * JS API and the page and chrome clients. It then picks how to load the page: addresses on the
 * configured in-app domain or a trusted host get a deviceinfo query parameter and identity
 * headers, and all others go through UrlRouter. The clients drive the progress bar and title, and
 * hand non-web schemes to UrlLauncher. Public methods toggle the nav bar, the tips panel and the
 * title, and finish() runs an optional callback.
 */
package com.garnenix.us.maga.ui.webview

import unnamed.ContextProvider
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.view.isVisible
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.webview.jsbridge.DefaultJsApi
import java.util.HashMap
import org.json.JSONObject
import unnamed.ActivityBrowserBinding
import unnamed.ApiParams
import unnamed.BaseActivity
import unnamed.ColorResolver
import unnamed.ErrorPageWebViewClient
import unnamed.EventTracker
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.NightModeManager
import unnamed.StatusBarUtil
import unnamed.StatusBarUtils
import unnamed.ToastUtils
import unnamed.UrlBuilder
import unnamed.UrlRouter
import unnamed.WebUrl
import unnamed.WebViewLifecycle
import unnamed.XCWebViewUtils

class BrowserActivity : BaseActivity() {

  companion object

  /**
   * Read once, on first use. A missing extra, or one that is not a String, gives null, and
   * onCreate then finishes the activity.
   */
  private val url: String? by lazy {
    this.intent?.extras?.get("url") as? String
  }

  /**
   * Same lookup under the key "Title". When it is null, no title is set here and the page's own
   * title fills the view later.
   */
  private val title: String? by lazy {
    this.intent?.extras?.get("Title") as? String
  }

  private lateinit var binding: ActivityBrowserBinding

  /**
   * Set through setOnFinishCallback and never cleared, so each call to finish() runs it again.
   */
  private var onFinishCallback: (() -> Unit)? = null

  /**
   * The night mode is chosen before super.attachBaseContext, so the base context is attached with
   * that mode already in place.
   */
  override fun attachBaseContext(newBase: Context) {
    // 2: night, 1: day
    if (NightModeManager.isNightMode()) {
      delegate.localNightMode = 2
    } else {
      delegate.localNightMode = 1
    }
    super.attachBaseContext(newBase)
  }

  /**
   * 隐藏应用商店引导页
   * */
  fun hideStoreTips() {
    binding.storeTips.isVisible = false
  }

  /**
   * onCreate calls this before any loadUrl, so the JS API and both clients are in place for the
   * first page.
   */
  private fun setupWebView() {
    binding.progressBar.progressDrawable = ColorResolver.getDrawable(this, R.drawable.progressbar)

    WebView.setWebContentsDebuggingEnabled(false)

    StatusBarUtils.setDarkStatusBar(this)
    XCWebViewUtils.attach(
      binding.webView, "1.44.0",
      null, StatusBarUtil.getStatusBarHeight(this)
    )
    binding.webView.injectJsApi(DefaultJsApi(this, binding.webView), null)

    val webView = binding.webView
    webView.webViewClient = object : ErrorPageWebViewClient() {

      override fun isDarkMode(): Boolean {
        return webView.resources.getBoolean(R.bool.dark_mode)
      }

      // Only http and https stay in the WebView. Any other scheme, such as tel:, goes to
      // UrlLauncher.openUrl with the block check skipped, and true is returned whatever openUrl
      // reports, so the WebView never loads it. A null url throws here, and the catch in
      // shouldOverrideUrlLoading turns that into false.
      fun shouldOpenExternally(view: WebView?, url: String?): Boolean {
        return if (url!!.startsWith("http://") || url.startsWith("https://")) {
          false
        } else {
          UrlLauncher.openUrl(url, showError = false, ignoreCheckBlock = true)
          true
        }
      }

      override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        binding.progressBar.isVisible = false
      }

      override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        binding.progressBar.isVisible = true
      }

      override fun onReceivedError(
        view: WebView?,
        error_code: Int,
        description: String?,
        failing_url: String?,
      ) {
        // The map holds only non-null values, so a missing description or URL is stored as empty
        // text before the event is tracked. super then runs its own error handling.
        val data = mutableMapOf<String, Any>()
        data["web_err"] = error_code
        data["web_err_desc"] = (description ?: "")
        data["web_url"] = (failing_url ?: "")
        EventTracker.track("failed", "web", "web", data)
        super.onReceivedError(view, error_code, description, failing_url)
      }

      // A null request, or any exception from the check, gives false, which lets the WebView load
      // the URL itself.
      override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return request?.let {
          try {
            shouldOpenExternally(view, it.url.toString())
          } catch (e: Exception) {
            false
          }
        } ?: false
      }
    }

    webView.webChromeClient = object : WebChromeClient() {

      override fun onProgressChanged(view: WebView, progress: Int) {
        super.onProgressChanged(view, progress)
        // Progress runs from 0 to 100. The bar is shown and hidden by onPageStarted and
        // onPageFinished, not here.
        binding.progressBar.progress = progress
      }

      override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        // A null title leaves the current text in place, whether it came from the intent or an
        // earlier page.
        title?.let {
          binding.titleView.text = it
        }
      }
    }
  }

  fun setOnFinishCallback(callback: () -> Unit) {
    onFinishCallback = callback
  }

  /**
   * H5配置了全屏的话，隐藏视图
   */
  fun hideNavTop() {
    binding.navTop.isVisible = false
  }

  override fun finish() {
    super.finish()
    // Runs after super.finish() on every call, including the one onCreate makes when the URL is
    // empty.
    onFinishCallback?.invoke()
  }

  fun setPageTitle(title: String) {
    binding.titleView.text = title
  }

  /**
   * 展示应用商店引导页
   * */
  fun dismissLoading() = LoadingDialog.hide(this)

  /** Shows why a permission is asked for, above the page. */
  fun showPermissionRationale(title: String, desc: String) = showStoreTips(title, desc)

  /** The permission was refused: the explanation goes away and the user is told. */
  fun showPermissionDenied() {
    // Hides the same panel that showPermissionRationale fills through showStoreTips.
    hideStoreTips()
    ToastUtils.show("权限被拒绝")
  }

  /** Runs [block] once the logout is done (it is, when the page reports it). */
  fun afterLogout(block: () -> Unit) = block()

  /**
   * The store tips and the permission rationale both use this panel. hideStoreTips only changes
   * visibility, so the texts stay until the next call.
   */
  fun showStoreTips(title: String, desc: String) {
    binding.storeTips.isVisible = true
    binding.storeTitle.text = title
    binding.storeDesc.text = desc
  }

  override fun onBackPressed() {
    // Steps back through the page history before leaving the activity.
    if (binding.webView.canGoBack()) {
      binding.webView.goBack()
    } else {
      super.onBackPressed()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityBrowserBinding.inflate(layoutInflater)
    setContentView(binding.root)

    val isNightMode = NightModeManager.isNightMode()
    // Sets the nav bar's top margin to the inset. Assigning layoutParams again makes the new
    // margin take effect.
    applyTopInset(!isNightMode) { event ->
      (binding.navTop.layoutParams as ViewGroup.MarginLayoutParams).apply {
        topMargin = event.topInset()
        binding.navTop.layoutParams = this
      }
    }

    // Closes the activity at once, unlike the system back key, which first steps back through the
    // page history.
    binding.backButton.setOnClickListener {
      finish()
    }

    title?.let {
      binding.titleView.text = it
    }

    setupWebView()

    // TextUtils.isEmpty also covers a null url, so a missing extra ends here.
    if (TextUtils.isEmpty(url)) {
      finish()
    } else {
      Logger.e("Browser", url)
      // Falls back to a built-in domain when the config has no inapp_domain string.
      val customerHost = (MagaConfig.config?.opt("inapp_domain") as? String) ?: "coco.fun"
      // && binds tighter than ||. The host counts if it equals a non-empty channel, or if
      // isTrustedHost accepts it.
      val isMyDomain = url != null && WebUrl.parse(url!!).let {
        MagaConfig.channel.isNotEmpty() && it?.host() == MagaConfig.channel
            || MagaConfig.isTrustedHost(it?.host())
      }
      url?.let {
        // Only these two spellings are matched, anywhere in the URL. The nav bar is hidden before
        // the page loads.
        if (it.contains("isFullScreen=1") || it.contains("isfullscreen=1")) {
          hideNavTop()
        }
      }

      // The domain itself or any subdomain matches, ignoring case. For a configured domain D, the
      // hosts D and m.D match, but fooD does not, because the dot is required.
      val isCustomerHost = url != null && WebUrl.parse(url!!)?.host()?.toString().let { host ->
        host != null && (host.equals(customerHost, ignoreCase = true)
            || host.endsWith(".$customerHost", ignoreCase = true))
      }
      if (isCustomerHost || isMyDomain) {
        val params = JSONObject().apply {
          ApiParams.fillCommonParamsLite(this)
          // 2 for a signed-in user, 1 otherwise.
          put("userstatus", if (AuthManager.isLoggedIn()) 2 else 1)
          put("nickname", AuthManager.getAuth()?.profile?.name)
          if (window != null) {
            // Height in pixels divided by density gives dp. For example, 72 px at density 3.0
            // sends 24.0.
            put("paddingTop", StatusBarUtils.getContentRect(window).height() / ContextProvider.get().resources.displayMetrics.density)
          } else {
            put("paddingTop", 0)
          }
        }
        // These headers go only to matched hosts. The UrlRouter path loads without them.
        val headers = HashMap<String, String>()
        headers["F-XC-Name"] = "zuiyou_lite"
        headers["F-XC-Hm"] = MagaUsage.getMemberId().toString()
        headers["F-XC-Did"] = AuthManager.getDeviceFingerprint().orEmpty()
        headers["F-XC-Verify"] = AuthManager.getAuth()?.token.orEmpty()
        // The whole params object is serialized as one query value named deviceinfo.
        val target = UrlBuilder.appendQuery(url, "deviceinfo", params.toString())
        binding.webView.loadUrl(target, headers)
      } else {
        // Other hosts get no device info and no headers. A null or empty result from UrlRouter
        // loads nothing and leaves the activity open.
        val finalUrl = UrlRouter.resolveUrl(window, url)
        finalUrl?.takeIf { it.isNotEmpty() }?.let {
          binding.webView.loadUrl(it)
        }
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    binding.webView.loadUrl("")
    // Runs after super.onDestroy(). The WebView must not be used after destroy().
    binding.webView.destroy()
  }

  override fun onPause() {
    super.onPause()
    binding.webView.onPause()
    // onPause and onResume both update WebViewLifecycle's active flag for this WebView, so the two
    // calls stay paired.
    WebViewLifecycle.setActive(binding.webView, false)
  }

  override fun onResume() {
    // The WebView resumes before super.onResume(), the reverse of the order used in onPause.
    binding.webView.onResume()
    WebViewLifecycle.setActive(binding.webView, true)
    super.onResume()
  }
}
