/*
 * Holds the views of an inflated fragment_image layout, whose root is a MediaZoomLayout, together
 * with a zoom layout, a content frame, a BigImageView and a thumbnail ImageView found by ID.
 * inflate builds the hierarchy and calls bind, which resolves the four children in a fixed order.
 * bind returns the holder only if all four were found, and otherwise throws a NullPointerException
 * naming the first missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.media.MediaZoomLayout;
import com.github.piasy.biv.view.BigImageView;

/**
 * Holds typed references to the views of R.layout.fragment_image that have an ID.
 */
public final class FragmentImageBinding {

  @NonNull
  public final MediaZoomLayout rootView;

  @NonNull
  public final MediaZoomLayout zoomLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final BigImageView bigImageView;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Both rootView and zoomLayout are typed MediaZoomLayout, but they are separate parameters; bind
   * fills zoomLayout from the zoom_layout lookup and rootView from the view it was given.
   */
  public FragmentImageBinding(@NonNull MediaZoomLayout rootView, @NonNull MediaZoomLayout zoomLayout, @NonNull FrameLayout contentLayout, @NonNull BigImageView bigImageView, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.zoomLayout = zoomLayout;
    this.contentLayout = contentLayout;
    this.bigImageView = bigImageView;
    this.thumbnail = thumbnail;
  }

  @NonNull
  public MediaZoomLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; the null parent is skipped because the attach flag is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by the addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before every lookup, so a break leaves it at the missing view, for
    // example thumbnail if the other three were found.
    missingId: {
      id = R.id.zoom_layout;
      MediaZoomLayout zoomLayout = (MediaZoomLayout) ViewFinder.findView(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = (FrameLayout) ViewFinder.findView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.big_image_view;
      BigImageView bigImageView = (BigImageView) ViewFinder.findView(rootView, id);
      if (bigImageView == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewFinder.findView(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The root must itself be a MediaZoomLayout, or this cast throws ClassCastException after
      // all child lookups have succeeded.
      return new FragmentImageBinding((MediaZoomLayout) rootView, zoomLayout, contentLayout, bigImageView, thumbnail);
    }
    // getResourceName converts the failing numeric ID into readable text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
