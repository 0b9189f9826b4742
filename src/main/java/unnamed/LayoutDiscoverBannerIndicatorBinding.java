/*
 * Binds one banner indicator: inflate builds the layout and bind requires its container and index
 * views, throwing a NullPointerException that names the first missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.layout_discover_banner_indicator that have an ID.
 */
public final class LayoutDiscoverBannerIndicatorBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View container;

  @NonNull
  public final View index;

  public LayoutDiscoverBannerIndicatorBinding(@NonNull FrameLayout rootView, @NonNull View container, @NonNull View index) {
    this.rootView = rootView;
    this.container = container;
    this.index = index;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiscoverBannerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiscoverBannerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params; the root is added to it by hand when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_discover_banner_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiscoverBannerIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      // container and index are kept as plain Views with no cast, so the layout may give them any
      // view class.
      View container = ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.index;
      View index = ViewFinder.findView(rootView, id);
      if (index == null) {
        break missingId;
      }

      // Only the root is cast; a root that is not a FrameLayout throws ClassCastException here.
      return new LayoutDiscoverBannerIndicatorBinding((FrameLayout) rootView, container, index);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
