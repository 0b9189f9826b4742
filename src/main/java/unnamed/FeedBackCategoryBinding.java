/*
 * Gives typed access to the first and second FrameLayout containers and the Space of the
 * feed_back_category layout, whose root is a LinearLayout. inflate inflates detached, adds the
 * root to the parent only when attachToParent is true, and hands it to bind. bind looks up all
 * three views in order and builds the binding or throws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.feed_back_category that have an ID.
 */
public final class FeedBackCategoryBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final FrameLayout firstContainer;
  @NonNull
  public final Space space;
  @NonNull
  public final FrameLayout secondContainer;
  public FeedBackCategoryBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout firstContainer, @NonNull Space space, @NonNull FrameLayout secondContainer) {
    this.rootView = rootView;
    this.firstContainer = firstContainer;
    this.space = space;
    this.secondContainer = secondContainer;
  }
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static FeedBackCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static FeedBackCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's root itself, which bind needs, while the parent
    // still supplies its layout params. parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.feed_back_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static FeedBackCategoryBinding bind(@NonNull View rootView) {
    int id;
    // The block reaches the throw only through a break, with id set to the first view not found.
    // For example, id is the space's ID when first_container is found and space is not.
    missingId: {
      id = R.id.first_container;
      FrameLayout firstContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }
      id = R.id.space;
      Space space = (Space) ViewFinder.findView(rootView, id);
      if (space == null) {
        break missingId;
      }
      id = R.id.second_container;
      FrameLayout secondContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }
      return new FeedBackCategoryBinding((LinearLayout) rootView, firstContainer, space, secondContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
