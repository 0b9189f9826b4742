/*
 * Binds the role_avatar layout to typed fields. inflate builds the view tree from the layout and
 * hands its root to bind. bind finds the avatar and its more icon by ID, then either returns a
 * binding that holds them with the root or throws a NullPointerException naming the first ID it
 * could not find.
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
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;

/**
 * Holds typed references to the views of R.layout.role_avatar that have an ID.
 */
public final class RoleAvatarBinding {
  @NonNull
  public final FrameLayout rootView;
  @NonNull
  public final AvatarView avatar;
  @NonNull
  public final ImageView avatarMore;
  public RoleAvatarBinding(@NonNull FrameLayout rootView, @NonNull AvatarView avatar, @NonNull ImageView avatarMore) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarMore = avatarMore;
  }
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static RoleAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static RoleAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply only the layout parameters, and the view is added by hand
    // just below. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.role_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static RoleAvatarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it runs, so a break out of this block leaves id on the missing
    // view and the message below names it.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.avatar_more;
      ImageView avatarMore = (ImageView) ViewFinder.findView(rootView, id);
      if (avatarMore == null) {
        break missingId;
      }
      return new RoleAvatarBinding((FrameLayout) rootView, avatar, avatarMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
