/*
 * Wraps an inflated agi_home_map_full_screen layout in an object whose final fields hold its root
 * FrameLayout and three child views. Both inflate overloads end in bind, and callers who already
 * have the root view can call bind directly. bind returns a binding only when every child is
 * found; if one is missing, it throws instead of returning a partly filled object.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.agi_home_map_full_screen that the code reads.
 */
public final class AgiHomeMapFullScreenBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RelativeLayout widgetContainer;

  public AgiHomeMapFullScreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull ImageView coverImage, @NonNull RelativeLayout widgetContainer) {
    this.rootView = rootView;
    this.container = container;
    this.coverImage = coverImage;
    this.widgetContainer = widgetContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgiHomeMapFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgiHomeMapFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here. The
    // root is added by hand below, which means parent must be non-null whenever attachToParent is
    // true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.agi_home_map_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgiHomeMapFullScreenBinding bind(@NonNull View rootView) {
    // Each lookup sets id first and then searches, so when a null result breaks out of the
    // labelled block, id still names the view that was absent. Lookups run in field order, so if
    // several views are missing, the first one in that order is reported.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = (ImageView) ViewFinder.findView(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.widget_container;
      RelativeLayout widgetContainer = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      return new AgiHomeMapFullScreenBinding((FrameLayout) rootView, container, coverImage, widgetContainer);
    }
    // Example: if container is found but cover_image is not, id holds R.id.cover_image and the
    // exception message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
