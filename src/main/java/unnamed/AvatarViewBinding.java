/*
 * Inflates or wraps the avatar_view layout and keeps typed references to its avatar image, border
 * and epaulet views beside the ConstraintLayout root. bind looks up the three IDs in order and
 * throws on the first one missing, so every field is non-null once the binding is built.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.avatar_view that have an ID.
 */
public final class AvatarViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarViewAvatar;

  @NonNull
  public final View border;

  @NonNull
  public final ImageView epaulet;

  public AvatarViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarViewAvatar, @NonNull View border, @NonNull ImageView epaulet) {
    this.rootView = rootView;
    this.avatarViewAvatar = avatarViewAvatar;
    this.border = border;
    this.epaulet = epaulet;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params derived from parent; it
    // is added to parent afterwards, only on request.
    View root = inflater.inflate(R.layout.avatar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it still holds the ID that failed, which
    // the exception then reports by resource name.
    missingId: {
      id = R.id.avatar_view_avatar;
      ImageView avatarViewAvatar = (ImageView) ViewFinder.findView(rootView, id);
      if (avatarViewAvatar == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewFinder.findView(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.epaulet;
      ImageView epaulet = (ImageView) ViewFinder.findView(rootView, id);
      if (epaulet == null) {
        break missingId;
      }

      // The bound view must be a ConstraintLayout, or this cast throws ClassCastException.
      return new AvatarViewBinding((ConstraintLayout) rootView, avatarViewAvatar, border, epaulet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
