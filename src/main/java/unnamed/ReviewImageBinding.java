/*
 * Typed holder for the three ID'd views of review_image under a LinearLayout root. inflate creates
 * the layout detached, optionally adds it to parent, and hands the root to bind. bind looks each
 * ID up through ViewFinder.findView and casts the result. It throws a NullPointerException naming
 * the first ID that yields null, and otherwise returns the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.mobile.auth.R;
import unnamed.LongPressFrame;

/**
 * Holds typed references to the views of R.layout.review_image that have an ID.
 */
public final class ReviewImageBinding {

  /**
   * bind casts the root it receives to LinearLayout, so a root of another class throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView singleImage;

  @NonNull
  public final ImageView typeIcon;

  /**
   * The view under video_container must be a LongPressFrame, or the cast in bind throws.
   */
  @NonNull
  public final LongPressFrame videoContainer;

  public ReviewImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView singleImage, @NonNull ImageView typeIcon, @NonNull LongPressFrame videoContainer) {
    this.rootView = rootView;
    this.singleImage = singleImage;
    this.typeIcon = typeIcon;
    this.videoContainer = videoContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, not parent, which is the view bind
    // expects.
    View root = inflater.inflate(R.layout.review_image, parent, false);
    if (attachToParent) {
      // This call throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView; the first one missing ends in a NullPointerException
   * naming its ID.
   */
  @NonNull
  public static ReviewImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when several views are absent, only the first one's ID is
    // reported.
    missingId: {
      id = R.id.single_image;
      // The cast comes before the null check, so a null falls through to the missing-ID path and
      // does not fail the cast.
      ImageView singleImage = (ImageView) ViewFinder.findView(rootView, id);
      if (singleImage == null) {
        break missingId;
      }

      id = R.id.type_icon;
      ImageView typeIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.video_container;
      LongPressFrame videoContainer = (LongPressFrame) ViewFinder.findView(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      return new ReviewImageBinding((LinearLayout) rootView, singleImage, typeIcon, videoContainer);
    }
    // For example, a missing type_icon gives a resource name ending in id/type_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
