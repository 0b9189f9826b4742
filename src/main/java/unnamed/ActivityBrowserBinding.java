/*
 * Collects the browser screen's views (top bar, back button, title, progress bar, XCWebView, and a
 * store tips panel with its title and description) into one holder of final fields. Construction
 * runs inflate, then bind, then the constructor; bind checks eight IDs in turn and only then wraps
 * the root. Callers get either a holder with every reference filled or a NullPointerException
 * naming the first ID not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galbelor.webview.XCWebView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.activity_browser that the code reads.
 */
public final class ActivityBrowserBinding {

  /**
   * The same object passed to bind, cast to LinearLayout; getRoot returns it unchanged for use as
   * the screen's content view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout navTop;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final XCWebView webView;

  @NonNull
  public final LinearLayout storeTips;

  @NonNull
  public final TextView storeTitle;

  @NonNull
  public final TextView storeDesc;

  public ActivityBrowserBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout navTop, @NonNull ImageView backButton, @NonNull TextView titleView, @NonNull ProgressBar progressBar, @NonNull XCWebView webView, @NonNull LinearLayout storeTips, @NonNull TextView storeTitle, @NonNull TextView storeDesc) {
    this.rootView = rootView;
    this.navTop = navTop;
    this.backButton = backButton;
    this.titleView = titleView;
    this.progressBar = progressBar;
    this.webView = webView;
    this.storeTips = storeTips;
    this.storeTitle = storeTitle;
    this.storeDesc = storeDesc;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so parent's layout params apply, then adds to parent only on
   * request; with attachToParent true, parent must not be null.
   */
  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowserBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets all eight lookups share one failure path: a null from
    // ViewFinder.findView breaks out with id still set to the ID just tried.
    missingId: {
      id = R.id.nav_top;
      RelativeLayout navTop = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (navTop == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewFinder.findView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = (TextView) ViewFinder.findView(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findView(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The web view is cast to XCWebView, so a plain view under web_view would fail here with
      // ClassCastException.
      XCWebView webView = (XCWebView) ViewFinder.findView(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The store views are looked up after the web view, so if web_view is missing these three
      // are never searched and the error names web_view.
      id = R.id.store_tips;
      LinearLayout storeTips = (LinearLayout) ViewFinder.findView(rootView, id);
      if (storeTips == null) {
        break missingId;
      }

      id = R.id.store_title;
      TextView storeTitle = (TextView) ViewFinder.findView(rootView, id);
      if (storeTitle == null) {
        break missingId;
      }

      id = R.id.store_desc;
      TextView storeDesc = (TextView) ViewFinder.findView(rootView, id);
      if (storeDesc == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; the root cast requires the layout's
      // top element to be a LinearLayout.
      return new ActivityBrowserBinding((LinearLayout) rootView, navTop, backButton, titleView, progressBar, webView, storeTips, storeTitle, storeDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
