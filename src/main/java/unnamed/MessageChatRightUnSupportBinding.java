/*
 * Wraps the message_chat_right_un_support layout as its LinearLayout root plus an avatar image and
 * a message text. inflate builds the views and passes the root to bind. bind resolves the two ids
 * through ViewFinder.findView and casts each result. A missing id ends in a NullPointerException
 * that names it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.message_chat_right_un_support that have an ID.
 */
public final class MessageChatRightUnSupportBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView tvMessage;

  public MessageChatRightUnSupportBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatRightUnSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatRightUnSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent only shaping layout params; the optional attach
    // follows.
    View root = inflater.inflate(R.layout.message_chat_right_un_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatRightUnSupportBinding bind(@NonNull View rootView) {
    int id;
    // Only two ids are looked up, avatar first, so a layout missing both reports avatar.
    missingId: {
      id = R.id.avatar;
      // Casting a null result is allowed in Java, so a missing view reaches the null check below;
      // a view of another type fails the cast here instead.
      ImageView avatar = (ImageView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = (TextView) ViewFinder.findView(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Both views were found; the root must be a LinearLayout for this cast.
      return new MessageChatRightUnSupportBinding((LinearLayout) rootView, avatar, tvMessage);
    }
    // getResourceName names the id left in id by the break, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
