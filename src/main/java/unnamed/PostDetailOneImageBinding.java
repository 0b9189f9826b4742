/*
 * Binds the single-image layout of a post's detail: inflate builds R.layout.post_detail_one_image,
 * and bind looks up its container, image and type icon in that order before the constructor stores
 * them with the LinearLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.post_detail_one_image that have an ID.
 */
public final class PostDetailOneImageBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView singleImage;

  @NonNull
  public final ImageView typeIcon;

  public PostDetailOneImageBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container, @NonNull ImageView singleImage, @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.container = container;
    this.singleImage = singleImage;
    this.typeIcon = typeIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailOneImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailOneImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the layout root handed to bind, not the parent.
    View root = inflater.inflate(R.layout.post_detail_one_image, parent, false);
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
  public static PostDetailOneImageBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id naming that view; since container is looked up
    // first, a layout missing both container and type_icon reports container.
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.single_image;
      ImageView singleImage = (ImageView) ViewFinder.findView(rootView, id);
      if (singleImage == null) {
        break missingId;
      }

      id = R.id.type_icon;
      ImageView typeIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      // Only a LinearLayout root is accepted; any other top view throws ClassCastException at this
      // cast.
      return new PostDetailOneImageBinding((LinearLayout) rootView, container, singleImage, typeIcon);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
