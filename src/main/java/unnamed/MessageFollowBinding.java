/*
 * Wraps the message_follow layout in an object holding its LinearLayout root, a MessageAvatarView,
 * two text views and a FollowButton. The inflate overloads create the tree and pass its root to
 * bind. bind looks up the four ids in order and casts each result to its field type, then returns
 * the holder. A missing id throws a NullPointerException naming it.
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
import com.garnenix.us.maga.ui.message.view.MessageAvatarView;
import com.garnenix.us.maga.ui.widget.FollowButton;

/**
 * Holds typed references to the views of R.layout.message_follow that have an ID.
 */
public final class MessageFollowBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MessageAvatarView avatars;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView content;

  @NonNull
  public final FollowButton followButton;

  public MessageFollowBinding(@NonNull LinearLayout rootView, @NonNull MessageAvatarView avatars, @NonNull TextView time, @NonNull TextView content, @NonNull FollowButton followButton) {
    this.rootView = rootView;
    this.avatars = avatars;
    this.time = time;
    this.content = content;
    this.followButton = followButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached unless attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.message_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFollowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order avatars, time, content, follow_button decides which id a layout missing several
      // of them reports.
      id = R.id.avatars;
      // The cast needs the view with this id to be a MessageAvatarView; another type throws
      // ClassCastException, while null reaches the check.
      MessageAvatarView avatars = (MessageAvatarView) ViewFinder.findView(rootView, id);
      if (avatars == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) ViewFinder.findView(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.follow_button;
      // Same rule for FollowButton: the cast passes null through and fails only on a view of
      // another type.
      FollowButton followButton = (FollowButton) ViewFinder.findView(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      // All four views were found; the root must be a LinearLayout.
      return new MessageFollowBinding((LinearLayout) rootView, avatars, time, content, followButton);
    }
    // id still holds the failed lookup, named by getResourceName in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
