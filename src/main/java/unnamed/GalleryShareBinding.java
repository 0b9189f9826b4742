/*
 * Binds a gallery share layout, giving typed access to a remove icon and a grid item image under a
 * FrameLayout root. inflate inflates and then calls bind, which looks up ic_remove before image
 * and throws on the first one missing, so a built instance holds both.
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
import com.garnenix.us.maga.ui.widget.grid.GridItemView;

/**
 * Holds typed references to the views of R.layout.gallery_share that have an ID.
 */
public final class GalleryShareBinding {

  @NonNull
  public final FrameLayout rootView;

  /**
   * bind looks this up first, so it is the one reported if both views are absent.
   */
  @NonNull
  public final ImageView icRemove;

  @NonNull
  public final GridItemView image;

  /**
   * Stores the three references unchecked; only bind guarantees they are non-null.
   */
  public GalleryShareBinding(@NonNull FrameLayout rootView, @NonNull ImageView icRemove, @NonNull GridItemView image) {
    this.rootView = rootView;
    this.icRemove = icRemove;
    this.image = image;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root; a non-null parent is required when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.gallery_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryShareBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.ic_remove;
      ImageView icRemove = (ImageView) ViewFinder.findView(rootView, id);
      if (icRemove == null) {
        break missingId;
      }

      id = R.id.image;
      GridItemView image = (GridItemView) ViewFinder.findView(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the layout root is another class.
      return new GalleryShareBinding((FrameLayout) rootView, icRemove, image);
    }
    // Looks up the resource name of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, so it reaches whoever called inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
