/*
 * Binds the agi_home_refresh_footer layout, whose only required child is the icon ImageView, to a
 * FrameLayout root. Inflating and binding follow the same route as the other bindings here:
 * inflate delegates to bind, and bind throws if the icon cannot be found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.agi_home_refresh_footer that the code reads.
 */
public final class AgiHomeRefreshFooterBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  public AgiHomeRefreshFooterBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgiHomeRefreshFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgiHomeRefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false gives the root its layout params from parent.
    // Attaching happens only through the explicit addView call.
    View root = inflater.inflate(R.layout.agi_home_refresh_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgiHomeRefreshFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewFinder.findView(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view of any other type fails here with a
      // ClassCastException rather than with the missing-view error.
      return new AgiHomeRefreshFooterBinding((FrameLayout) rootView, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
