/*
 * Inflates or binds a small gallery layout whose only looked-up view is an add image inside a
 * FrameLayout root. Both inflate methods end in bind, so a returned instance always has a non-null
 * addImage.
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
 * Holds typed references to the views of R.layout.gallery_add that have an ID.
 */
public final class GalleryAddBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView addImage;

  public GalleryAddBinding(@NonNull FrameLayout rootView, @NonNull ImageView addImage) {
    this.rootView = rootView;
    this.addImage = addImage;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryAddBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and gets no parent-built layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; attachToParent then needs a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.gallery_add, parent, false);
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
  public static GalleryAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_image;
      ImageView addImage = (ImageView) ViewFinder.findView(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new GalleryAddBinding((FrameLayout) rootView, addImage);
    }
    // id was assigned just before the only lookup, so here it always names add_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
