/*
 * Binds the avatar action sheet layout, whose root LinearLayout holds an upload-avatar text view
 * and a restore-default-avatar text view. inflate builds the layout and delegates to bind, which
 * resolves both IDs and throws if either cannot be found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.chat_avatar_action_sheet that have an ID.
 */
public final class ChatAvatarActionSheetBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView uploadAvatar;

  @NonNull
  public final TextView restoreDefaultAvatar;

  public ChatAvatarActionSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView uploadAvatar, @NonNull TextView restoreDefaultAvatar) {
    this.rootView = rootView;
    this.uploadAvatar = uploadAvatar;
    this.restoreDefaultAvatar = restoreDefaultAvatar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAvatarActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAvatarActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. Attaching happens in the branch below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_avatar_action_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAvatarActionSheetBinding bind(@NonNull View rootView) {
    int id;
    // upload_avatar is checked before restore_default_avatar, so if both are missing the error
    // names upload_avatar.
    missingId: {
      id = R.id.upload_avatar;
      TextView uploadAvatar = (TextView) ViewFinder.findView(rootView, id);
      if (uploadAvatar == null) {
        break missingId;
      }

      id = R.id.restore_default_avatar;
      TextView restoreDefaultAvatar = (TextView) ViewFinder.findView(rootView, id);
      if (restoreDefaultAvatar == null) {
        break missingId;
      }

      // Only the root's type is assumed here; a root that is not a LinearLayout fails with
      // ClassCastException.
      return new ChatAvatarActionSheetBinding((LinearLayout) rootView, uploadAvatar, restoreDefaultAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
