/*
 * Replaces a failed page in a WebView with a bundled error page. HTTP and SSL errors are turned
 * into calls to onReceivedError. When error pages are enabled and the failing URL is the one
 * currently shown, it loads the asset page with the error code and a dark-mode flag as query
 * parameters; otherwise it falls back to the default handling. Subclasses supply isDarkMode and
 * may switch the page off by overriding isErrorPageEnabled.
 */
package unnamed;

import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

public abstract class ErrorPageWebViewClient extends WebViewClient {
   /**
    * Built once in the static block; holds a single Cache-Control entry of one day, 86400 seconds,
    * in a mutable HashMap.
    */
   public static final HashMap<String, String> DEFAULT_HEADERS;

   static {
      HashMap<String, String> headers = new HashMap<>();
      DEFAULT_HEADERS = headers;
      headers.put("Cache-Control", "max-age=86400");
   }

   public boolean isErrorPageEnabled() {
      return true;
   }

   public abstract boolean isDarkMode();

   @Override
   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      Log.e("WebView", "errorCode:" + errorCode + " description:" + description + " failingUrl:" + failingUrl);
      // Matching failingUrl against view.getUrl() keeps a failed subresource, such as an image,
      // from replacing the whole page.
      if (this.isErrorPageEnabled() && TextUtils.equals(view.getUrl(), failingUrl)) {
         String isDark;
         if (this.isDarkMode()) {
            isDark = "1";
         } else {
            isDark = "0";
         }

         // For errorCode 404 in dark mode, the query appended to the asset page is
         // ?errorCode=404&isDark=1.
         view.loadUrl(Uri.parse("file:///android_asset/error_page.html").buildUpon().appendQueryParameter("errorCode", String.valueOf(errorCode)).appendQueryParameter("isDark", isDark).build().toString());
      } else {
         super.onReceivedError(view, errorCode, description, failingUrl);
      }

   }

   @Override
   public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
      super.onReceivedHttpError(view, request, response);
      // The HTTP status code, such as 404, becomes errorCode and the reason phrase becomes the
      // description.
      this.onReceivedError(view, response.getStatusCode(), response.getReasonPhrase(), request.getUrl().toString());
   }

   @Override
   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      super.onReceivedSslError(view, handler, error);
      // Uses the WebView's current URL as the failing URL, so the URL check in onReceivedError
      // always matches and the error page loads whenever it is enabled.
      this.onReceivedError(view, error.getPrimaryError(), error.getUrl(), view.getUrl());
      Log.e("WebView", "SslError:" + error);
   }
}
