/*
 * Typed holder for the single ID'd view of review_nine_image, a MagaGridImageView, under a
 * LinearLayout root. inflate creates the layout and passes its root to bind. bind resolves the one
 * ID through ViewFinder.findView and throws a NullPointerException naming it when the result is
 * null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.widget.grid.MagaGridImageView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.review_nine_image that have an ID.
 */
public final class ReviewNineImageBinding {

  /**
   * bind casts the root it receives to LinearLayout, so a root of another class throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MagaGridImageView imageGrid;

  public ReviewNineImageBinding(@NonNull LinearLayout rootView, @NonNull MagaGridImageView imageGrid) {
    this.rootView = rootView;
    this.imageGrid = imageGrid;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewNineImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewNineImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; attaching, if asked, happens on the
    // next lines.
    View root = inflater.inflate(R.layout.review_nine_image, parent, false);
    if (attachToParent) {
      // parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView; the first one missing ends in a NullPointerException
   * naming its ID.
   */
  @NonNull
  public static ReviewNineImageBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the block exits either by returning a binding or by breaking out with
    // id set to image_grid.
    missingId: {
      id = R.id.image_grid;
      // A view of a class other than MagaGridImageView under this ID throws ClassCastException
      // before the null check.
      MagaGridImageView imageGrid = (MagaGridImageView) ViewFinder.findView(rootView, id);
      if (imageGrid == null) {
        break missingId;
      }

      return new ReviewNineImageBinding((LinearLayout) rootView, imageGrid);
    }
    // The message ends with the resource name of image_grid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
