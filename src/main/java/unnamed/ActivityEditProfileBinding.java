/*
 * Inflates or wraps the edit-profile layout and returns one object holding its FrameLayout root
 * and fourteen child views, each cast to its expected widget type. Both short inflate overloads
 * pass into the three-argument inflate, which inflates detached, adds the root to the parent only
 * when asked, and then calls bind. bind looks up the children one at a time in a fixed order and
 * stops at the first absent one, throwing with that view's resource name. As a result, bind only
 * returns a binding when every view was found.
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
 * Holds typed references to the views of R.layout.activity_edit_profile that have an ID.
 */
public final class ActivityEditProfileBinding {

  /**
   * The view handed to bind, cast to FrameLayout; getRoot returns this same reference.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final ImageView avatarRow;

  @NonNull
  public final FrameLayout bioRow;

  @NonNull
  public final FrameLayout genderRow;

  @NonNull
  public final FrameLayout birthdayRow;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView nicknameText;

  /**
   * This is the one field typed as a custom view class instead of a framework widget. bind casts
   * the found view to it, so a layout that declares another class at input_view fails with a
   * ClassCastException.
   */
  @NonNull
  public final com.garnenix.us.maga.ui.member.edit.widget.InfoInputView inputView;

  @NonNull
  public final TextView bioText;

  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final TextView genderText;

  @NonNull
  public final ImageView editProfileAvatar;

  /**
   * Stores each reference as given, with no checks; bind is the path that ensures none is null.
   * The constructor is public, so a caller that builds one directly must keep that rule itself.
   */
  public ActivityEditProfileBinding(@NonNull FrameLayout rootView, @NonNull TextView saveButton, @NonNull ImageView avatarRow, @NonNull FrameLayout bioRow, @NonNull FrameLayout genderRow, @NonNull FrameLayout birthdayRow, @NonNull TextView titleText, @NonNull TextView backButton, @NonNull TextView closeButton, @NonNull TextView nicknameText, @NonNull com.garnenix.us.maga.ui.member.edit.widget.InfoInputView inputView, @NonNull TextView bioText, @NonNull TextView birthdayText, @NonNull TextView genderText, @NonNull ImageView editProfileAvatar) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.avatarRow = avatarRow;
    this.bioRow = bioRow;
    this.genderRow = genderRow;
    this.birthdayRow = birthdayRow;
    this.titleText = titleText;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.nicknameText = nicknameText;
    this.inputView = inputView;
    this.bioText = bioText;
    this.birthdayText = birthdayText;
    this.genderText = genderText;
    this.editProfileAvatar = editProfileAvatar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Same as the three-argument form with attachToParent true, so the root ends up as the last
   * child of parent.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching, while a non-null parent still supplies layout
    // params for the root; attaching is done explicitly below instead.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    // parent.addView is reached only on this branch, so a parent is required whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated root, not only one produced by inflate above.
   */
  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. It is assigned before each lookup so that, after a break, it
    // still names the view that was not found.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw below.
    // Only completing every lookup returns a binding.
    missingId: {
      id = R.id.save_button;
      TextView saveButton = (TextView) ViewFinder.findView(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Lookups run in declaration order. If save_button is found but avatar_row is not, id is
      // R.id.avatar_row at the break and the message names avatar_row, even when later views are
      // also absent.
      id = R.id.avatar_row;
      ImageView avatarRow = (ImageView) ViewFinder.findView(rootView, id);
      if (avatarRow == null) {
        break missingId;
      }

      id = R.id.bio_row;
      FrameLayout bioRow = (FrameLayout) ViewFinder.findView(rootView, id);
      if (bioRow == null) {
        break missingId;
      }

      id = R.id.gender_row;
      FrameLayout genderRow = (FrameLayout) ViewFinder.findView(rootView, id);
      if (genderRow == null) {
        break missingId;
      }

      id = R.id.birthday_row;
      FrameLayout birthdayRow = (FrameLayout) ViewFinder.findView(rootView, id);
      if (birthdayRow == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.back_button;
      TextView backButton = (TextView) ViewFinder.findView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      TextView closeButton = (TextView) ViewFinder.findView(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.nickname_text;
      TextView nicknameText = (TextView) ViewFinder.findView(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.input_view;
      com.garnenix.us.maga.ui.member.edit.widget.InfoInputView inputView = (com.garnenix.us.maga.ui.member.edit.widget.InfoInputView) ViewFinder.findView(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.bio_text;
      TextView bioText = (TextView) ViewFinder.findView(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      id = R.id.birthday_text;
      TextView birthdayText = (TextView) ViewFinder.findView(rootView, id);
      if (birthdayText == null) {
        break missingId;
      }

      id = R.id.gender_text;
      TextView genderText = (TextView) ViewFinder.findView(rootView, id);
      if (genderText == null) {
        break missingId;
      }

      id = R.id.edit_profile_avatar;
      ImageView editProfileAvatar = (ImageView) ViewFinder.findView(rootView, id);
      if (editProfileAvatar == null) {
        break missingId;
      }

      // The root itself is cast to FrameLayout, so a root of any other type throws
      // ClassCastException here even after every child was found.
      return new ActivityEditProfileBinding((FrameLayout) rootView, saveButton, avatarRow, bioRow, genderRow, birthdayRow, titleText, backButton, closeButton, nicknameText, inputView, bioText, birthdayText, genderText, editProfileAvatar);
    }
    // getResourceName turns the numeric ID back into its package:type/entry form, which is more
    // readable in the message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
