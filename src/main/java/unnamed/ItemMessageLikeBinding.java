/*
 * Wraps an inflated item_message_like view tree and exposes its avatar, title, time and post cover
 * views as typed final fields. The inflate overloads build the tree from the layout and pass its
 * root to bind. bind looks up each ID under the root and returns a filled instance, or throws on
 * the first view it cannot find. Callers then read views from the fields and the root from
 * getRoot.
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
import com.garnenix.us.maga.ui.message.view.MessagePostCoverView;

/**
 * Holds typed references to the views of R.layout.item_message_like that have an ID.
 */
public final class ItemMessageLikeBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MessageAvatarView avatar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView time;

  @NonNull
  public final MessagePostCoverView postContent;

  /**
   * Public, so a caller can also build an instance from views it already holds, with no lookup or
   * check.
   */
  public ItemMessageLikeBinding(@NonNull LinearLayout rootView, @NonNull MessageAvatarView avatar, @NonNull TextView title, @NonNull TextView time, @NonNull MessagePostCoverView postContent) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.title = title;
    this.time = time;
    this.postContent = postContent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters. The attach is
    // done by addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_message_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageLikeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends either in the return or in a break on the first lookup that yields
    // null. The break leaves id holding that view's ID and skips the lookups after it.
    missingId: {
      id = R.id.avatar;
      MessageAvatarView avatar = (MessageAvatarView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) ViewFinder.findView(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.post_content;
      MessagePostCoverView postContent = (MessagePostCoverView) ViewFinder.findView(rootView, id);
      if (postContent == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new ItemMessageLikeBinding((LinearLayout) rootView, avatar, title, time, postContent);
    }
    // Example: if avatar is found but title is not, id is R.id.title here, and the message ends
    // with its resource name in the form package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
