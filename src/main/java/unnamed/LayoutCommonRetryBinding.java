/*
 * Binds the shared retry layout inside a caller's container: inflate adds the layout's views into
 * parent and bind then finds retry, retry_hint and title beneath it, failing with a
 * NullPointerException naming the first absent ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.layout_common_retry that have an ID.
 */
public final class LayoutCommonRetryBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final TextView retry;

  @NonNull
  public final TextView retryHint;

  @NonNull
  public final TextView title;

  public LayoutCommonRetryBinding(@NonNull View rootView, @NonNull TextView retry, @NonNull TextView retryHint, @NonNull TextView title) {
    this.rootView = rootView;
    this.retry = retry;
    this.retryHint = retryHint;
    this.title = title;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonRetryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message parent, since the views have nowhere else to
    // go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_common_retry, parent);
    // bind gets parent, not the inflated result: the returned binding's root is the caller's
    // container.
    return bind(parent);
  }

  @NonNull
  public static LayoutCommonRetryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.retry;
      TextView retry = (TextView) ViewFinder.findView(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.retry_hint;
      TextView retryHint = (TextView) ViewFinder.findView(rootView, id);
      if (retryHint == null) {
        break missingId;
      }

      // title is checked last; if retry is absent the message names retry even when title is
      // missing too.
      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutCommonRetryBinding(rootView, retry, retryHint, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
