/*
 * Inflates or wraps the layout_create_role_step_1 layout and holds typed references to its root
 * LinearLayout and 27 child views. These are layout containers, image views, text views, edit
 * texts, six description inputs and a label input. Both inflate overloads end in bind, which looks
 * up each view by ID in the declared order. It builds the binding only when all are found;
 * otherwise it throws a NullPointerException naming the first missing ID.
 */
package unnamed;

import android.widget.ScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleDescInputOneLineView;
import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleDescInputView;
import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleLabelView;

/**
 * Holds typed references to the views of R.layout.layout_create_role_step_1 that have an ID.
 */
public final class FirstRoleCreateBinding {

  /**
   * bind casts the view it receives to LinearLayout, so this layout's root must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * First in the lookup order; when several views are missing, the exception names only the
   * earliest one in this order.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout addPicAvatar;

  @NonNull
  public final RelativeLayout avatarImageWrap;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final LinearLayout bgPicker;

  @NonNull
  public final RelativeLayout bgAddEntry;

  @NonNull
  public final RelativeLayout addPicBg;

  @NonNull
  public final RelativeLayout bgImageWrap;

  @NonNull
  public final ImageView bgImageView;

  @NonNull
  public final TextView storeTips;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView maleBtn;

  @NonNull
  public final TextView femaleBtn;

  @NonNull
  public final LinearLayout birthWrap;

  @NonNull
  public final TextView birthTextView;

  @NonNull
  public final EditText heightEdit;

  @NonNull
  public final EditText ageEdit;

  /**
   * Declared as an EditText, so the view under mbti_text_view must be an EditText or a subclass,
   * or the cast in bind fails.
   */
  @NonNull
  public final EditText mbtiTextView;

  @NonNull
  public final AiCreateRoleDescInputView personaInput;

  @NonNull
  public final AiCreateRoleDescInputView appearanceInput;

  @NonNull
  public final AiCreateRoleDescInputView onWordInput;

  /**
   * The only description input of the one-line type; the other five are AiCreateRoleDescInputView,
   * so swapping the two kinds in the layout makes bind throw a ClassCastException.
   */
  @NonNull
  public final AiCreateRoleDescInputOneLineView chatStyleInput;

  @NonNull
  public final AiCreateRoleDescInputView personalityInput;

  @NonNull
  public final AiCreateRoleDescInputView privateSettingInput;

  @NonNull
  public final TextView tagCountText;

  @NonNull
  public final AiCreateRoleLabelView tagInput;

  @NonNull
  public final TextView goNext;

  /**
   * Takes the views in the same order that bind finds them and stores each one as given; nothing
   * here checks them, so a direct caller must pass the right views.
   */
  public FirstRoleCreateBinding(@NonNull LinearLayout rootView, @NonNull ScrollView scrollView, @NonNull RelativeLayout addPicAvatar, @NonNull RelativeLayout avatarImageWrap, @NonNull ImageView avatarImageView, @NonNull LinearLayout bgPicker, @NonNull RelativeLayout bgAddEntry, @NonNull RelativeLayout addPicBg, @NonNull RelativeLayout bgImageWrap, @NonNull ImageView bgImageView, @NonNull TextView storeTips, @NonNull EditText nameInput, @NonNull TextView maleBtn, @NonNull TextView femaleBtn, @NonNull LinearLayout birthWrap, @NonNull TextView birthTextView, @NonNull EditText heightEdit, @NonNull EditText ageEdit, @NonNull EditText mbtiTextView, @NonNull AiCreateRoleDescInputView personaInput, @NonNull AiCreateRoleDescInputView appearanceInput, @NonNull AiCreateRoleDescInputView onWordInput, @NonNull AiCreateRoleDescInputOneLineView chatStyleInput, @NonNull AiCreateRoleDescInputView personalityInput, @NonNull AiCreateRoleDescInputView privateSettingInput, @NonNull TextView tagCountText, @NonNull AiCreateRoleLabelView tagInput, @NonNull TextView goNext) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.addPicAvatar = addPicAvatar;
    this.avatarImageWrap = avatarImageWrap;
    this.avatarImageView = avatarImageView;
    this.bgPicker = bgPicker;
    this.bgAddEntry = bgAddEntry;
    this.addPicBg = addPicBg;
    this.bgImageWrap = bgImageWrap;
    this.bgImageView = bgImageView;
    this.storeTips = storeTips;
    this.nameInput = nameInput;
    this.maleBtn = maleBtn;
    this.femaleBtn = femaleBtn;
    this.birthWrap = birthWrap;
    this.birthTextView = birthTextView;
    this.heightEdit = heightEdit;
    this.ageEdit = ageEdit;
    this.mbtiTextView = mbtiTextView;
    this.personaInput = personaInput;
    this.appearanceInput = appearanceInput;
    this.onWordInput = onWordInput;
    this.chatStyleInput = chatStyleInput;
    this.personalityInput = personalityInput;
    this.privateSettingInput = privateSettingInput;
    this.tagCountText = tagCountText;
    this.tagInput = tagInput;
    this.goNext = goNext;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstRoleCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root has no layout params from a
    // container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstRoleCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than parent, which is what
    // bind needs; parent only supplies layout params here. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.layout_create_role_step_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstRoleCreateBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.scroll_view;
      // A null result from ViewFinder.findView is the only sign of a missing view; a view found
      // with the wrong class throws a ClassCastException at this cast instead.
      ScrollView scrollView = (ScrollView) ViewFinder.findView(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Lookups continue in declaration order and stop at the first null. If add_pic_avatar is
      // missing, only scroll_view has been found and the message names add_pic_avatar.
      id = R.id.add_pic_avatar;
      RelativeLayout addPicAvatar = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (addPicAvatar == null) {
        break missingId;
      }

      id = R.id.avatar_image_wrap;
      RelativeLayout avatarImageWrap = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (avatarImageWrap == null) {
        break missingId;
      }

      id = R.id.avatar_image_view;
      ImageView avatarImageView = (ImageView) ViewFinder.findView(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.bg_picker;
      LinearLayout bgPicker = (LinearLayout) ViewFinder.findView(rootView, id);
      if (bgPicker == null) {
        break missingId;
      }

      id = R.id.bg_add_entry;
      RelativeLayout bgAddEntry = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (bgAddEntry == null) {
        break missingId;
      }

      id = R.id.add_pic_bg;
      RelativeLayout addPicBg = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (addPicBg == null) {
        break missingId;
      }

      id = R.id.bg_image_wrap;
      RelativeLayout bgImageWrap = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (bgImageWrap == null) {
        break missingId;
      }

      id = R.id.bg_image_view;
      ImageView bgImageView = (ImageView) ViewFinder.findView(rootView, id);
      if (bgImageView == null) {
        break missingId;
      }

      id = R.id.store_tips;
      TextView storeTips = (TextView) ViewFinder.findView(rootView, id);
      if (storeTips == null) {
        break missingId;
      }

      // This input is cast to EditText, while the two buttons and the birth text below are plain
      // TextView, so the widget types in the layout must match these casts.
      id = R.id.name_input;
      EditText nameInput = (EditText) ViewFinder.findView(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.male_btn;
      TextView maleBtn = (TextView) ViewFinder.findView(rootView, id);
      if (maleBtn == null) {
        break missingId;
      }

      id = R.id.female_btn;
      TextView femaleBtn = (TextView) ViewFinder.findView(rootView, id);
      if (femaleBtn == null) {
        break missingId;
      }

      id = R.id.birth_wrap;
      LinearLayout birthWrap = (LinearLayout) ViewFinder.findView(rootView, id);
      if (birthWrap == null) {
        break missingId;
      }

      id = R.id.birth_text_view;
      TextView birthTextView = (TextView) ViewFinder.findView(rootView, id);
      if (birthTextView == null) {
        break missingId;
      }

      id = R.id.height_edit;
      EditText heightEdit = (EditText) ViewFinder.findView(rootView, id);
      if (heightEdit == null) {
        break missingId;
      }

      id = R.id.age_edit;
      EditText ageEdit = (EditText) ViewFinder.findView(rootView, id);
      if (ageEdit == null) {
        break missingId;
      }

      id = R.id.mbti_text_view;
      EditText mbtiTextView = (EditText) ViewFinder.findView(rootView, id);
      if (mbtiTextView == null) {
        break missingId;
      }

      id = R.id.persona_input;
      AiCreateRoleDescInputView personaInput = (AiCreateRoleDescInputView) ViewFinder.findView(rootView, id);
      if (personaInput == null) {
        break missingId;
      }

      id = R.id.appearance_input;
      AiCreateRoleDescInputView appearanceInput = (AiCreateRoleDescInputView) ViewFinder.findView(rootView, id);
      if (appearanceInput == null) {
        break missingId;
      }

      id = R.id.on_word_input;
      AiCreateRoleDescInputView onWordInput = (AiCreateRoleDescInputView) ViewFinder.findView(rootView, id);
      if (onWordInput == null) {
        break missingId;
      }

      id = R.id.chat_style_input;
      AiCreateRoleDescInputOneLineView chatStyleInput = (AiCreateRoleDescInputOneLineView) ViewFinder.findView(rootView, id);
      if (chatStyleInput == null) {
        break missingId;
      }

      id = R.id.personality_input;
      AiCreateRoleDescInputView personalityInput = (AiCreateRoleDescInputView) ViewFinder.findView(rootView, id);
      if (personalityInput == null) {
        break missingId;
      }

      // Twenty-fourth in the order; a layout without private_setting_input fails after 23
      // successful lookups, and the tag views and goNext are never searched.
      id = R.id.private_setting_input;
      AiCreateRoleDescInputView privateSettingInput = (AiCreateRoleDescInputView) ViewFinder.findView(rootView, id);
      if (privateSettingInput == null) {
        break missingId;
      }

      id = R.id.tag_count_text;
      TextView tagCountText = (TextView) ViewFinder.findView(rootView, id);
      if (tagCountText == null) {
        break missingId;
      }

      id = R.id.tag_input;
      AiCreateRoleLabelView tagInput = (AiCreateRoleLabelView) ViewFinder.findView(rootView, id);
      if (tagInput == null) {
        break missingId;
      }

      // The last lookup; control reaches the constructor call only when this one succeeds.
      id = R.id.go_next;
      TextView goNext = (TextView) ViewFinder.findView(rootView, id);
      if (goNext == null) {
        break missingId;
      }

      // The root cast runs after all 27 lookups, so a wrong root type shows up only after every
      // child view has been found.
      return new FirstRoleCreateBinding((LinearLayout) rootView, scrollView, addPicAvatar, avatarImageWrap, avatarImageView, bgPicker, bgAddEntry, addPicBg, bgImageWrap, bgImageView, storeTips, nameInput, maleBtn, femaleBtn, birthWrap, birthTextView, heightEdit, ageEdit, mbtiTextView, personaInput, appearanceInput, onWordInput, chatStyleInput, personalityInput, privateSettingInput, tagCountText, tagInput, goNext);
    }
    // getResourceName returns the full name, such as <package>:id/go_next, and throws
    // Resources.NotFoundException if the ID has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
