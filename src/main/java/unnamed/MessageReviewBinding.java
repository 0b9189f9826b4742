/*
 * Inflates or wraps the message_review layout and keeps typed references to its LinearLayout root,
 * the avatar image, the time and content text views, and a nested MessagePostCoverView. Both
 * inflate overloads route through bind. bind checks the four children in a fixed order and throws
 * on the first one that is absent, so a holder is only ever built with every view present. The
 * holder itself keeps no state beyond its final view fields.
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
import com.garnenix.us.maga.ui.message.view.MessagePostCoverView;

/**
 * Holds typed references to the views of R.layout.message_review that have an ID.
 */
public final class MessageReviewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView content;

  @NonNull
  public final MessagePostCoverView metaView;

  public MessageReviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView time, @NonNull TextView content, @NonNull MessagePostCoverView metaView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.time = time;
    this.content = content;
    this.metaView = metaView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps one code path into bind
    // whether or not the caller wants the view attached.
    View root = inflater.inflate(R.layout.message_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageReviewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run avatar, time, content, meta_view; the first null breaks out with id still
    // set to that entry, so later IDs are never checked.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = (ImageView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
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

      id = R.id.meta_view;
      // The view under meta_view must be a MessagePostCoverView; a view of another class under
      // this ID fails the cast rather than reaching the null check.
      MessagePostCoverView metaView = (MessagePostCoverView) ViewFinder.findView(rootView, id);
      if (metaView == null) {
        break missingId;
      }

      return new MessageReviewBinding((LinearLayout) rootView, avatar, time, content, metaView);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message, which
    // is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
