/*
 * Binds the collect-message row layout: a FrameLayout root with a bubble text, an AvatarView, a
 * content text, a time text and the view wrapping it. bind resolves the five IDs one by one and
 * builds the binding only when all are present. The inflate overloads create the layout first and
 * then call bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;

/**
 * Holds typed references to the views of R.layout.chat_collect_holder that have an ID.
 */
public final class ChatCollectHolderBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView bubble;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView timeText;

  /**
   * A plain View, so bind stores whatever view carries time_wrap without a cast.
   */
  @NonNull
  public final View timeWrap;

  public ChatCollectHolderBinding(@NonNull FrameLayout rootView, @NonNull TextView bubble, @NonNull AvatarView avatar,
      @NonNull TextView content, @NonNull TextView timeText, @NonNull View timeWrap) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.avatar = avatar;
    this.content = content;
    this.timeText = timeText;
    this.timeWrap = timeWrap;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatCollectHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatCollectHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred: false here, then addView below if requested, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.chat_collect_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatCollectHolderBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search so that after a break it still holds the ID that
    // failed. With bubble and content both missing, bubble is the one reported.
    missingId: {
      id = R.id.bubble;
      TextView bubble = (TextView) ViewFinder.findView(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = (TextView) ViewFinder.findView(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.time_wrap;
      View timeWrap = ViewFinder.findView(rootView, id);
      if (timeWrap == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the root itself is cast to
      // FrameLayout unchecked.
      return new ChatCollectHolderBinding((FrameLayout) rootView, bubble, avatar, content, timeText, timeWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
