/*
 * Binds R.layout.subreview, taking the layout constant from the imported R class. inflate builds
 * the tree and bind finds an image FrameLayout, a MagaGridImageView and an ExpandableTextView,
 * storing them with the root LinearLayout. Callers then fill the text and the image grid through
 * these final fields without searching the tree again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;
import com.garnenix.us.maga.ui.widget.grid.MagaGridImageView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.subreview that have an ID.
 */
public final class SubreviewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout imageLayout;

  /**
   * bind casts the found view to MagaGridImageView, so the layout must declare that class or a
   * subclass under image_recycler_view.
   */
  @NonNull
  public final MagaGridImageView imageRecyclerView;

  @NonNull
  public final ExpandableTextView postContent;

  public SubreviewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout imageLayout, @NonNull MagaGridImageView imageRecyclerView, @NonNull ExpandableTextView postContent) {
    this.rootView = rootView;
    this.imageLayout = imageLayout;
    this.imageRecyclerView = imageRecyclerView;
    this.postContent = postContent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root, which bind then casts to
    // LinearLayout; attaching happens only through addView below.
    View root = inflater.inflate(R.layout.subreview, parent, false);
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
  public static SubreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_layout;
      FrameLayout imageLayout = (FrameLayout) ViewFinder.findView(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.image_recycler_view;
      MagaGridImageView imageRecyclerView = (MagaGridImageView) ViewFinder.findView(rootView, id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      id = R.id.post_content;
      ExpandableTextView postContent = (ExpandableTextView) ViewFinder.findView(rootView, id);
      if (postContent == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; the root is cast to LinearLayout, so a root of
      // another type throws ClassCastException.
      return new SubreviewBinding((LinearLayout) rootView, imageLayout, imageRecyclerView, postContent);
    }
    // Converts the integer ID to its full resource name for the message, using the resources of
    // rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
