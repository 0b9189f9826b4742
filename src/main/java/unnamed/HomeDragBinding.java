/*
 * Gives typed access to the drag button, drag container image and rotate icon inside a home_drag
 * view tree. inflate builds the tree and hands the root to bind, which finds each child, casts it
 * and stops at the first one absent. The constructor stores the results as final fields, with the
 * root itself as rootView.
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

/**
 * Holds typed references to the views of R.layout.home_drag that have an ID.
 */
public final class HomeDragBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout dragButton;

  @NonNull
  public final ImageView dragContainer;

  @NonNull
  public final ImageView rotateIcon;

  public HomeDragBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout dragButton, @NonNull ImageView dragContainer, @NonNull ImageView rotateIcon) {
    this.rootView = rootView;
    this.dragButton = dragButton;
    this.dragContainer = dragContainer;
    this.rotateIcon = rotateIcon;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null while attachToParent is false. When attachToParent is true, parent must
    // not be null, since addView is called on it after inflating.
    View root = inflater.inflate(R.layout.home_drag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDragBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it still holds the ID that was not found.
    // For example, if dragButton and drag_container resolve but rotate_icon does not, the message
    // names rotate_icon.
    int id;
    missingId: {
      id = R.id.dragButton;
      FrameLayout dragButton = (FrameLayout) ViewFinder.findView(rootView, id);
      if (dragButton == null) {
        break missingId;
      }

      id = R.id.drag_container;
      ImageView dragContainer = (ImageView) ViewFinder.findView(rootView, id);
      if (dragContainer == null) {
        break missingId;
      }

      id = R.id.rotate_icon;
      ImageView rotateIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (rotateIcon == null) {
        break missingId;
      }

      return new HomeDragBinding((FrameLayout) rootView, dragButton, dragContainer, rotateIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
