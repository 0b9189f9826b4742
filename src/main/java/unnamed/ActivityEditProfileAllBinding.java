/*
 * Wraps the edit-profile screen: an avatar frame with image, icon and review indicator, the name,
 * signature and gender rows, a back icon and a tips text. Three inflate overloads differ only in
 * parent and attaching, and all of them end in bind. bind finds nine views by ID under a
 * FrameLayout root and throws on the first one missing, so a returned binding has no null field.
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
import com.garnenix.us.maga.ui.member.edit.widget.UserInfoItem;
import com.garnenix.us.maga.ui.member.edit.widget.UserSignInfoItem;

/**
 * Holds typed references to the views of R.layout.activity_edit_profile_all that have an ID.
 */
public final class ActivityEditProfileAllBinding {

  /**
   * Cast from the view passed to bind, so the layout's root must be a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final UserInfoItem nameItem;

  @NonNull
  public final UserSignInfoItem signItem;

  @NonNull
  public final UserInfoItem genderItem;

  @NonNull
  public final ImageView editProfileAvatar;

  @NonNull
  public final ImageView editProfileAvatarIcon;

  /**
   * Kept as a plain View; bind applies no cast, so any view type under this ID is accepted.
   */
  @NonNull
  public final View editProfileInReview;

  @NonNull
  public final TextView storeTips;

  /**
   * Stores the ten references as given, with no checks of its own.
   */
  public ActivityEditProfileAllBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout avatarLayout, @NonNull ImageView backIcon, @NonNull UserInfoItem nameItem, @NonNull UserSignInfoItem signItem, @NonNull UserInfoItem genderItem, @NonNull ImageView editProfileAvatar, @NonNull ImageView editProfileAvatarIcon, @NonNull View editProfileInReview, @NonNull TextView storeTips) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.backIcon = backIcon;
    this.nameItem = nameItem;
    this.signItem = signItem;
    this.genderItem = genderItem;
    this.editProfileAvatar = editProfileAvatar;
    this.editProfileAvatarIcon = editProfileAvatarIcon;
    this.editProfileInReview = editProfileInReview;
    this.storeTips = storeTips;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityEditProfileAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always attaches, so parent must be non-null; the result is the same as inflate(inflater,
   * parent, true).
   */
  @NonNull
  public static ActivityEditProfileAllBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityEditProfileAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root; the parent, when present, only supplies
    // layout params before the manual addView.
    View root = inflater.inflate(R.layout.activity_edit_profile_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up nine views in a fixed order; the first null result leaves the block with id set to
   * that view's ID.
   */
  @NonNull
  public static ActivityEditProfileAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so the error path can name the missing view.
      id = R.id.avatar_layout;
      FrameLayout avatarLayout = (FrameLayout) ViewFinder.findView(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.back_icon;
      ImageView backIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      // nameItem and genderItem share the UserInfoItem type, while signItem uses UserSignInfoItem,
      // so each cast must match the type declared in the layout.
      id = R.id.name_item;
      UserInfoItem nameItem = (UserInfoItem) ViewFinder.findView(rootView, id);
      if (nameItem == null) {
        break missingId;
      }

      id = R.id.sign_item;
      UserSignInfoItem signItem = (UserSignInfoItem) ViewFinder.findView(rootView, id);
      if (signItem == null) {
        break missingId;
      }

      id = R.id.gender_item;
      UserInfoItem genderItem = (UserInfoItem) ViewFinder.findView(rootView, id);
      if (genderItem == null) {
        break missingId;
      }

      id = R.id.edit_profile_avatar;
      ImageView editProfileAvatar = (ImageView) ViewFinder.findView(rootView, id);
      if (editProfileAvatar == null) {
        break missingId;
      }

      id = R.id.edit_profile_avatar_icon;
      ImageView editProfileAvatarIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (editProfileAvatarIcon == null) {
        break missingId;
      }

      // No cast is needed because the field type is View.
      id = R.id.edit_profile_in_review;
      View editProfileInReview = ViewFinder.findView(rootView, id);
      if (editProfileInReview == null) {
        break missingId;
      }

      id = R.id.store_tips;
      TextView storeTips = (TextView) ViewFinder.findView(rootView, id);
      if (storeTips == null) {
        break missingId;
      }

      // All nine views were found; a root that is not a FrameLayout fails here with
      // ClassCastException.
      return new ActivityEditProfileAllBinding((FrameLayout) rootView, avatarLayout, backIcon, nameItem, signItem, genderItem, editProfileAvatar, editProfileAvatarIcon, editProfileInReview, storeTips);
    }
    // Example: if store_tips is the only missing view, the eight lookups before it succeed, id is
    // R.id.store_tips, and the message ends in a name of the form package:id/store_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
