/*
 * Wraps the push award layout so callers reach its views through final fields instead of their own
 * lookups. inflate builds the layout and hands its root to bind. bind looks up six required views
 * in a fixed order and either returns a binding with every field set or throws, naming the first
 * ID it could not find. Here the root is kept as a plain View, so bind needs no cast on it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;
import com.garnenix.us.maga.ui.widget.push.MemberAwardView;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.push_award that the code uses. PushAwardDialog
 * inflates the layout into itself and binds its own root, so rootView is a plain View.
 */
public final class PushAwardBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ImageView awardImage;

  @NonNull
  public final MemberAwardView memberAward;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView openButton;

  /**
   * Private, so a binding can only come from bind, directly or through inflate, and bind has
   * already checked every view.
   */
  private PushAwardBinding(@NonNull View rootView, @NonNull ImageView closeButton, @NonNull AvatarView avatar, @NonNull ImageView awardImage, @NonNull MemberAwardView memberAward, @NonNull TextView desc, @NonNull TextView openButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.avatar = avatar;
    this.awardImage = awardImage;
    this.memberAward = memberAward;
    this.desc = desc;
    this.openButton = openButton;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout parameters from one and is attached to nothing.
   */
  @NonNull
  public static PushAwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false even when attaching, so the parent only supplies layout parameters
    // here and the next step adds the root by hand; attaching therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.push_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushAwardBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null and the block is left, id still
    // holds the ID that failed. The checks run in a fixed order, so only the first missing view is
    // reported.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewFinder.findView(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.award_image;
      ImageView awardImage = (ImageView) ViewFinder.findView(rootView, id);
      if (awardImage == null) {
        break missingId;
      }

      id = R.id.member_award;
      MemberAwardView memberAward = (MemberAwardView) ViewFinder.findView(rootView, id);
      if (memberAward == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = (TextView) ViewFinder.findView(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.open_button;
      TextView openButton = (TextView) ViewFinder.findView(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      return new PushAwardBinding(rootView, closeButton, avatar, awardImage, memberAward, desc, openButton);
    }
    // getResourceName gives the full name (package, type and entry), which reads better in the
    // message than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
