/*
 * Builds a binding for the agi_home_refresh_header layout: a FrameLayout root plus a container
 * FrameLayout and an icon ImageView found inside it. Whichever entry point is used, bind performs
 * the lookups, and it throws if either child is missing.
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
 * Holds typed references to the views of R.layout.agi_home_refresh_header that the code reads.
 */
public final class AgiHomeRefreshHeaderBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView icon;

  public AgiHomeRefreshHeaderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgiHomeRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgiHomeRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.agi_home_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgiHomeRefreshHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is checked before the icon. If both are absent, the exception names
      // container only, because the first null result ends the block.
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewFinder.findView(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new AgiHomeRefreshHeaderBinding((FrameLayout) rootView, container, icon);
    }
    // Example: the container is found and the icon is not, so id still equals R.id.icon and the
    // message reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
