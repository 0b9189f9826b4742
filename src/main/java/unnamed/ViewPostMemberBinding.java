/*
 * Gives typed access to a layout rooted at a LinearLayout that holds an AvatarView, a NickView,
 * two ImageViews and a TextView. Either inflate overload builds the layout detached, adds it to
 * parent if asked, and hands the root to bind. bind finds the five views in a fixed order and
 * throws on the first absent one, naming its ID.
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
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;
import com.garnenix.us.maga.ui.widget.awatar.NickView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.view_post_member that have an ID.
 */
public final class ViewPostMemberBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final NickView nick;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView follow;

  @NonNull
  public final ImageView moreButton;

  public ViewPostMemberBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar, @NonNull NickView nick, @NonNull ImageView badge, @NonNull TextView follow, @NonNull ImageView moreButton) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nick = nick;
    this.badge = badge;
    this.follow = follow;
    this.moreButton = moreButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPostMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params, for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPostMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the root gets that parent's layout
    // params but is added only by the addView below; that addView needs a non-null parent.
    View root = inflater.inflate(R.layout.view_post_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView; the first one missing ends in a NullPointerException
   * naming its ID.
   */
  @NonNull
  public static ViewPostMemberBinding bind(@NonNull View rootView) {
    // Holds the ID last tried, so the message after a break names the missing view; with avatar
    // and nick found but no badge, it names badge.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nick;
      NickView nick = (NickView) ViewFinder.findView(rootView, id);
      if (nick == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = (ImageView) ViewFinder.findView(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.follow;
      TextView follow = (TextView) ViewFinder.findView(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = (ImageView) ViewFinder.findView(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout requires the layout's root to be one, otherwise a
      // ClassCastException follows.
      return new ViewPostMemberBinding((LinearLayout) rootView, avatar, nick, badge, follow, moreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
