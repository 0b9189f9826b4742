/*
 * Inflates or wraps the message_post_cover layout and keeps typed references to its FrameLayout
 * root, cover image, type icon and text view. Both inflate overloads end in bind, which looks up
 * each required child in a fixed order and either builds the holder or throws an exception naming
 * the first ID it could not find. The fields are final and set only in the constructor, so a
 * holder keeps pointing at the same views for its whole life.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.message_post_cover that have an ID.
 */
public final class MessagePostCoverBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView postCover;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final TextView postText;

  public MessagePostCoverBinding(@NonNull FrameLayout rootView, @NonNull ImageView postCover, @NonNull ImageView typeIcon, @NonNull TextView postText) {
    this.rootView = rootView;
    this.postCover = postCover;
    this.typeIcon = typeIcon;
    this.postText = postText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagePostCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagePostCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params for the new root without attaching it;
    // attaching is left to the addView below, so every path reaches bind the same way.
    View root = inflater.inflate(R.layout.message_post_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagePostCoverBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned just before each lookup, so after a break it still holds the ID that
    // failed; for example, with type_icon absent the block is left there, post_text is never
    // looked up and the message names type_icon.
    missingId: {
      id = R.id.post_cover;
      ImageView postCover = (ImageView) ViewFinder.findView(rootView, id);
      if (postCover == null) {
        break missingId;
      }

      id = R.id.type_icon;
      ImageView typeIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.post_text;
      TextView postText = (TextView) ViewFinder.findView(rootView, id);
      if (postText == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails this cast with a
      // ClassCastException instead of the missing-view error.
      return new MessagePostCoverBinding((FrameLayout) rootView, postCover, typeIcon, postText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
