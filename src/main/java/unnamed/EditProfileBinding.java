/*
 * Binds the profile-editing screen (R.layout.edit_profile) to typed fields under a FrameLayout
 * root. These include the save, done and back controls, the background image and its button, the
 * avatar, the nickname and signature edits with their counters, the birthday text, the gender
 * choices with their check marks, and two section titles. Each inflate overload builds the tree
 * and passes the root to bind. bind looks up all seventeen IDs in a fixed order and returns them
 * in one binding. It throws on the first one that is missing, so a binding, once made, never holds
 * a null view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.edit_profile that have an ID.
 */
public final class EditProfileBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView done;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView editBgImage;

  @NonNull
  public final TextView nicknameCount;

  @NonNull
  public final TextView signCount;

  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final ImageView editProfileAvatar;

  @NonNull
  public final ImageView genderMaleCheck;

  @NonNull
  public final ImageView genderFemaleCheck;

  @NonNull
  public final EditText nicknameEdit;

  @NonNull
  public final EditText signEdit;

  /**
   * Typed as plain View, so the male choice may be any widget class in the layout.
   */
  @NonNull
  public final View genderMale;

  /**
   * Also a plain View, like genderMale.
   */
  @NonNull
  public final View genderFemale;

  @NonNull
  public final TextView editBgButton;

  @NonNull
  public final TextView titleBirthday;

  @NonNull
  public final TextView titleGender;

  /**
   * Public and unchecked: a binding built here directly skips bind's missing-view test.
   */
  public EditProfileBinding(@NonNull FrameLayout rootView, @NonNull TextView save, @NonNull TextView done, @NonNull ImageView back, @NonNull ImageView editBgImage, @NonNull TextView nicknameCount, @NonNull TextView signCount, @NonNull TextView birthdayText, @NonNull ImageView editProfileAvatar, @NonNull ImageView genderMaleCheck, @NonNull ImageView genderFemaleCheck, @NonNull EditText nicknameEdit, @NonNull EditText signEdit, @NonNull View genderMale, @NonNull View genderFemale, @NonNull TextView editBgButton, @NonNull TextView titleBirthday, @NonNull TextView titleGender) {
    this.rootView = rootView;
    this.save = save;
    this.done = done;
    this.back = back;
    this.editBgImage = editBgImage;
    this.nicknameCount = nicknameCount;
    this.signCount = signCount;
    this.birthdayText = birthdayText;
    this.editProfileAvatar = editProfileAvatar;
    this.genderMaleCheck = genderMaleCheck;
    this.genderFemaleCheck = genderFemaleCheck;
    this.nicknameEdit = nicknameEdit;
    this.signEdit = signEdit;
    this.genderMale = genderMale;
    this.genderFemale = genderFemale;
    this.editBgButton = editBgButton;
    this.titleBirthday = titleBirthday;
    this.titleGender = titleGender;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Inflates and adds the root to parent at once.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the layout's own root comes back; attaching is done by hand
    // below, and needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileBinding bind(@NonNull View rootView) {
    int id;
    // The block runs lookups in the order the fields are declared; the first null result breaks
    // out with id naming that view. For example, with sign_edit absent, the first eleven lookups
    // succeed and the exception names sign_edit.
    missingId: {
      id = R.id.save;
      // A view found with the wrong class throws ClassCastException at its cast; only a null
      // result counts as missing.
      TextView save = (TextView) ViewFinder.findView(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = (TextView) ViewFinder.findView(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.edit_bg_image;
      ImageView editBgImage = (ImageView) ViewFinder.findView(rootView, id);
      if (editBgImage == null) {
        break missingId;
      }

      id = R.id.nickname_count;
      TextView nicknameCount = (TextView) ViewFinder.findView(rootView, id);
      if (nicknameCount == null) {
        break missingId;
      }

      id = R.id.sign_count;
      TextView signCount = (TextView) ViewFinder.findView(rootView, id);
      if (signCount == null) {
        break missingId;
      }

      id = R.id.birthday_text;
      TextView birthdayText = (TextView) ViewFinder.findView(rootView, id);
      if (birthdayText == null) {
        break missingId;
      }

      id = R.id.edit_profile_avatar;
      ImageView editProfileAvatar = (ImageView) ViewFinder.findView(rootView, id);
      if (editProfileAvatar == null) {
        break missingId;
      }

      id = R.id.gender_male_check;
      ImageView genderMaleCheck = (ImageView) ViewFinder.findView(rootView, id);
      if (genderMaleCheck == null) {
        break missingId;
      }

      id = R.id.gender_female_check;
      ImageView genderFemaleCheck = (ImageView) ViewFinder.findView(rootView, id);
      if (genderFemaleCheck == null) {
        break missingId;
      }

      id = R.id.nickname_edit;
      EditText nicknameEdit = (EditText) ViewFinder.findView(rootView, id);
      if (nicknameEdit == null) {
        break missingId;
      }

      id = R.id.sign_edit;
      EditText signEdit = (EditText) ViewFinder.findView(rootView, id);
      if (signEdit == null) {
        break missingId;
      }

      id = R.id.gender_male;
      // No cast here or for gender_female, so any view found under this ID is accepted.
      View genderMale = ViewFinder.findView(rootView, id);
      if (genderMale == null) {
        break missingId;
      }

      id = R.id.gender_female;
      View genderFemale = ViewFinder.findView(rootView, id);
      if (genderFemale == null) {
        break missingId;
      }

      id = R.id.edit_bg_button;
      TextView editBgButton = (TextView) ViewFinder.findView(rootView, id);
      if (editBgButton == null) {
        break missingId;
      }

      id = R.id.title_birthday;
      TextView titleBirthday = (TextView) ViewFinder.findView(rootView, id);
      if (titleBirthday == null) {
        break missingId;
      }

      id = R.id.title_gender;
      TextView titleGender = (TextView) ViewFinder.findView(rootView, id);
      if (titleGender == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another type fails here, after
      // all lookups have succeeded.
      return new EditProfileBinding((FrameLayout) rootView, save, done, back, editBgImage, nicknameCount, signCount, birthdayText, editProfileAvatar, genderMaleCheck, genderFemaleCheck, nicknameEdit, signEdit, genderMale, genderFemale, editBgButton, titleBirthday, titleGender);
    }
    // Reached only by a break, with id still set to the failed lookup; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
