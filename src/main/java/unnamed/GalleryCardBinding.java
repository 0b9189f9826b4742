/*
 * Binds a gallery card layout: a grid item image plus a remove button inside a FrameLayout root.
 * Callers get it through inflate, which always finishes in bind, or by binding a root they
 * inflated themselves; either way both views are found by ID before the object exists.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.widget.grid.GridItemView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.gallery_card that have an ID.
 */
public final class GalleryCardBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GridItemView image;

  @NonNull
  public final ImageView removeButton;

  /**
   * Argument order is image, then removeButton, matching the lookup order in bind.
   */
  public GalleryCardBinding(@NonNull FrameLayout rootView, @NonNull GridItemView image, @NonNull ImageView removeButton) {
    this.rootView = rootView;
    this.image = image;
    this.removeButton = removeButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the result is the layout's own root; parent only shapes layout params,
    // and the manual attach below needs parent to be non-null.
    View root = inflater.inflate(R.layout.gallery_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView; the first one missing ends in a NullPointerException
   * naming its ID.
   */
  @NonNull
  public static GalleryCardBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor; id, set before each lookup, tells the code below which view
    // was absent.
    missingId: {
      id = R.id.image;
      GridItemView image = (GridItemView) ViewFinder.findView(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Checked after image, so if both views are missing the message names image.
      id = R.id.remove_button;
      ImageView removeButton = (ImageView) ViewFinder.findView(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new GalleryCardBinding((FrameLayout) rootView, image, removeButton);
    }
    // Turns the failing ID into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
