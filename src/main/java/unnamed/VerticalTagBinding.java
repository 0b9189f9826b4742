/*
 * Binds the vertical_tag layout: a FrameLayout root with a single LinearLayout child,
 * tag_container. bind looks that child up and returns a holder of both. When the child is absent,
 * it throws a NullPointerException naming the ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.vertical_tag that have an ID.
 */
public final class VerticalTagBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout tagContainer;

  public VerticalTagBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout tagContainer) {
    this.rootView = rootView;
    this.tagContainer = tagContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerticalTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerticalTagBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  /**
   * The root is inflated against parent without attaching, so it receives the parent's layout
   * params. addView attaches it only on request, and then parent must be non-null.
   */
  @NonNull
  public static VerticalTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vertical_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerticalTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tag_container;
      LinearLayout tagContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout and tag_container to LinearLayout. A view of any other
      // class under either one throws ClassCastException.
      return new VerticalTagBinding((FrameLayout) rootView, tagContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
