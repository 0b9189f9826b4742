/*
 * Typed holder for the three ID'd views of review_gallery_card under a FrameLayout root. inflate
 * creates the layout and passes its root to bind. bind resolves each ID through
 * ViewFinder.findView, casts the result to the field's type, and builds the binding only if no
 * lookup came back null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.widget.grid.GridItemView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.review_gallery_card that have an ID.
 */
public final class ReviewGalleryCardBinding {

  /**
   * bind casts the root it receives to FrameLayout, so only a root of that class can be bound.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GridItemView image;

  @NonNull
  public final ImageView remove;

  @NonNull
  public final TextView index;

  public ReviewGalleryCardBinding(@NonNull FrameLayout rootView, @NonNull GridItemView image, @NonNull ImageView remove, @NonNull TextView index) {
    this.rootView = rootView;
    this.image = image;
    this.remove = remove;
    this.index = index;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewGalleryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewGalleryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root instead of parent; the optional attach
    // follows.
    View root = inflater.inflate(R.layout.review_gallery_card, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView; the first one missing ends in a NullPointerException
   * naming its ID.
   */
  @NonNull
  public static ReviewGalleryCardBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so breaking out leaves it on the ID that was not found.
    missingId: {
      id = R.id.image;
      // The cast runs before the null check. A null passes the cast and is caught below, but a
      // view of another class under this ID throws ClassCastException instead of the missing-view
      // error.
      GridItemView image = (GridItemView) ViewFinder.findView(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = (ImageView) ViewFinder.findView(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = (TextView) ViewFinder.findView(rootView, id);
      if (index == null) {
        break missingId;
      }

      return new ReviewGalleryCardBinding((FrameLayout) rootView, image, remove, index);
    }
    // Builds the message from the full resource name; for example, a missing remove view gives one
    // ending in id/remove.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
