/*
 * Inflates or wraps the message_type_menu layout and keeps typed references to two parallel groups
 * of views: a likes icon, label and count, and a followers icon, label and count, all under a
 * LinearLayout root. Both inflate overloads pass the inflated root to bind. bind looks up all six
 * children in a fixed order and throws on the first one that is absent, naming its ID. A holder is
 * therefore only ever created with all six views present, and its final fields never change after
 * construction.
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
 * Holds typed references to the views of R.layout.message_type_menu that have an ID.
 */
public final class MessageTypeMenuBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView likesIcon;

  @NonNull
  public final TextView likesText;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView followersIcon;

  @NonNull
  public final TextView followersText;

  @NonNull
  public final TextView followCount;

  /**
   * Arguments arrive in the same order bind finds them, likes group first and followers group
   * second; swapping two same-typed text views here would still compile but wire the wrong labels.
   */
  public MessageTypeMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView likesIcon, @NonNull TextView likesText, @NonNull TextView likeCount, @NonNull ImageView followersIcon, @NonNull TextView followersText, @NonNull TextView followCount) {
    this.rootView = rootView;
    this.likesIcon = likesIcon;
    this.likesText = likesText;
    this.likeCount = likeCount;
    this.followersIcon = followersIcon;
    this.followersText = followersText;
    this.followCount = followCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageTypeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageTypeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params at this point; attaching happens through
    // the separate addView so bind always receives the root view itself.
    View root = inflater.inflate(R.layout.message_type_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageTypeMenuBinding bind(@NonNull View rootView) {
    int id;
    // The order is likes_icon, likes_text, like_count, followers_icon, followers_text,
    // follow_count; for example, if like_count is missing, id equals R.id.like_count when the
    // block is left and neither followers view is looked up.
    missingId: {
      id = R.id.likes_icon;
      ImageView likesIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (likesIcon == null) {
        break missingId;
      }

      id = R.id.likes_text;
      TextView likesText = (TextView) ViewFinder.findView(rootView, id);
      if (likesText == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = (TextView) ViewFinder.findView(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.followers_icon;
      ImageView followersIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (followersIcon == null) {
        break missingId;
      }

      id = R.id.followers_text;
      TextView followersText = (TextView) ViewFinder.findView(rootView, id);
      if (followersText == null) {
        break missingId;
      }

      id = R.id.follow_count;
      TextView followCount = (TextView) ViewFinder.findView(rootView, id);
      if (followCount == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view; a root that is not a LinearLayout fails
      // this cast with a ClassCastException.
      return new MessageTypeMenuBinding((LinearLayout) rootView, likesIcon, likesText, likeCount, followersIcon, followersText, followCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
