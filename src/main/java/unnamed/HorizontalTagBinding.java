/*
 * Wraps a horizontal_tag view tree, whose FrameLayout root holds one FrameLayout with the
 * container ID. The two-argument inflate always attaches the new root to the given parent, while
 * the one-argument form never does. Every inflate form ends in bind, which finds and casts the
 * container.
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
 * Holds typed references to the views of R.layout.horizontal_tag that have an ID.
 */
public final class HorizontalTagBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  public HorizontalTagBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalTagBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Passes attachToParent as true, so parent is required here; a null parent would fail at
    // parent.addView.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static HorizontalTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not itself a FrameLayout, even when
      // the container was found.
      return new HorizontalTagBinding((FrameLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
