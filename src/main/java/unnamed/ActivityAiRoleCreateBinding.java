/*
 * Inflates or wraps the activity_ai_role_create form layout and keeps a final typed reference to
 * each of its 47 ID'd views plus the LinearLayout root. The three-argument inflate inflates
 * detached, attaches on request and hands the root to bind. bind looks the IDs up in alphabetical
 * order by resource name and throws on the first absent one. The two getters getTagLayout and
 * getTagCount return the same objects as the tagsView and tagsCount fields. Fields typed as plain
 * View are stored without a cast, so any view type under those IDs is accepted.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleAiFlagView;
import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleDescInputOneLineView;
import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleDescInputView;
import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleLabelView;
import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleRelationInputView;
import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleSelectPermissionView;

/**
 * Holds typed references to the views of R.layout.activity_ai_role_create that have an ID.
 */
public final class ActivityAiRoleCreateBinding {

  /**
   * This is the layout root as passed to bind, cast to LinearLayout. getRoot returns this same
   * object.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is one of five RelativeLayout fields, with addPicBg, avatarImageWrap, bgImageWrap and
   * bgPicWrap. bind casts each of them, so changing one of these IDs to another container type in
   * the layout fails with ClassCastException at bind time.
   */
  @NonNull
  public final RelativeLayout addPicAvatar;

  @NonNull
  public final RelativeLayout addPicBg;

  /**
   * ageEdit, heightEdit, mbtiTextView and nameInput are the four EditText references. This class
   * only stores them and reads none of their text.
   */
  @NonNull
  public final EditText ageEdit;

  /**
   * This is the first of nine AiCreateRoleDescInputView fields. Because they share one type, the
   * compiler cannot tell them apart in the constructor's argument list.
   */
  @NonNull
  public final AiCreateRoleDescInputView appearanceInput;

  /**
   * avatarImage and bgImage are the only two ImageView fields. avatarImageWrap and bgImageWrap are
   * separate RelativeLayout fields, each bound from its own ID.
   */
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final RelativeLayout avatarImageWrap;

  /**
   * Declared as plain View, so bind stores whatever carries the back ID without a cast. The same
   * holds for birthWrap, femaleBtn, imageSection, maleBtn, protocolSelect, protocolWrap,
   * relationGuide and topBar.
   */
  @NonNull
  public final View back;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final RelativeLayout bgImageWrap;

  @NonNull
  public final RelativeLayout bgPicWrap;

  @NonNull
  public final TextView birthText;

  @NonNull
  public final View birthWrap;

  /**
   * This is the only field of the one-line input type, bound from chat_style_input.
   */
  @NonNull
  public final AiCreateRoleDescInputOneLineView chatStyleInput;

  @NonNull
  public final TextView delete;

  /**
   * femaleBtn and maleBtn are both plain View references. This class keeps no selection state
   * between them.
   */
  @NonNull
  public final View femaleBtn;

  @NonNull
  public final TextView genderTitle;

  @NonNull
  public final AiCreateRoleDescInputView greetingInput;

  @NonNull
  public final EditText heightEdit;

  @NonNull
  public final View imageSection;

  @NonNull
  public final AiCreateRoleDescInputView impressionInput;

  /**
   * This is the first of five AiCreateRoleRelationInputView fields, together with mingTuInput,
   * pengRanInput, shiYanInput and tongZhouInput.
   */
  @NonNull
  public final AiCreateRoleRelationInputView jiaoZhiInput;

  @NonNull
  public final View maleBtn;

  /**
   * Typed EditText, so the view at mbti_text_view must be an EditText or bind throws
   * ClassCastException.
   */
  @NonNull
  public final EditText mbtiTextView;

  @NonNull
  public final AiCreateRoleRelationInputView mingTuInput;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final AiCreateRoleDescInputView onWordInput;

  @NonNull
  public final AiCreateRoleRelationInputView pengRanInput;

  @NonNull
  public final AiCreateRoleDescInputView personaInput;

  @NonNull
  public final AiCreateRoleDescInputView personalityInput;

  @NonNull
  public final AiCreateRoleDescInputView privateSettingInput;

  @NonNull
  public final View protocolSelect;

  @NonNull
  public final TextView protocolText;

  @NonNull
  public final View protocolWrap;

  @NonNull
  public final AiCreateRoleDescInputView publicSettingInput;

  /**
   * This is the only AiCreateRoleSelectPermissionView, bound from public_status_view.
   */
  @NonNull
  public final AiCreateRoleSelectPermissionView publicStatusView;

  @NonNull
  public final View relationGuide;

  /**
   * Bound from role_setting_view and cast to AiCreateRoleAiFlagView, so that ID must hold that
   * exact widget class or a subclass of it.
   */
  @NonNull
  public final AiCreateRoleAiFlagView roleSettingView;

  /**
   * save and delete are TextView references. This class attaches no listeners to them or to any
   * other view.
   */
  @NonNull
  public final TextView save;

  @NonNull
  public final AiCreateRoleDescInputView sceneSettingInput;

  /**
   * Typed ScrollView, so bind rejects any other scroll container at scroll_view with
   * ClassCastException.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AiCreateRoleRelationInputView shiYanInput;

  @NonNull
  public final TextView storeTips;

  /**
   * getTagCount also returns this object, so the two names always refer to one view.
   */
  @NonNull
  public final TextView tagsCount;

  /**
   * getTagLayout also returns this object.
   */
  @NonNull
  public final AiCreateRoleLabelView tagsView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AiCreateRoleRelationInputView tongZhouInput;

  /**
   * Here top_bar is kept as a plain View, whereas other bindings in this package type their top
   * bar as RelativeLayout or FrameLayout.
   */
  @NonNull
  public final View topBar;

  /**
   * All 48 arguments are positional and line up one to one with the call at the end of bind. Nine
   * share AiCreateRoleDescInputView, five AiCreateRoleRelationInputView, eight TextView and nine
   * View. Reordering arguments within any of those groups compiles, yet wires each field to the
   * wrong view.
   */
  public ActivityAiRoleCreateBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout addPicAvatar, @NonNull RelativeLayout addPicBg, @NonNull EditText ageEdit, @NonNull AiCreateRoleDescInputView appearanceInput, @NonNull ImageView avatarImage, @NonNull RelativeLayout avatarImageWrap, @NonNull View back, @NonNull ImageView bgImage, @NonNull RelativeLayout bgImageWrap, @NonNull RelativeLayout bgPicWrap, @NonNull TextView birthText, @NonNull View birthWrap, @NonNull AiCreateRoleDescInputOneLineView chatStyleInput, @NonNull TextView delete, @NonNull View femaleBtn, @NonNull TextView genderTitle, @NonNull AiCreateRoleDescInputView greetingInput, @NonNull EditText heightEdit, @NonNull View imageSection, @NonNull AiCreateRoleDescInputView impressionInput, @NonNull AiCreateRoleRelationInputView jiaoZhiInput, @NonNull View maleBtn, @NonNull EditText mbtiTextView, @NonNull AiCreateRoleRelationInputView mingTuInput, @NonNull EditText nameInput, @NonNull AiCreateRoleDescInputView onWordInput, @NonNull AiCreateRoleRelationInputView pengRanInput, @NonNull AiCreateRoleDescInputView personaInput, @NonNull AiCreateRoleDescInputView personalityInput, @NonNull AiCreateRoleDescInputView privateSettingInput, @NonNull View protocolSelect, @NonNull TextView protocolText, @NonNull View protocolWrap, @NonNull AiCreateRoleDescInputView publicSettingInput, @NonNull AiCreateRoleSelectPermissionView publicStatusView, @NonNull View relationGuide, @NonNull AiCreateRoleAiFlagView roleSettingView, @NonNull TextView save, @NonNull AiCreateRoleDescInputView sceneSettingInput, @NonNull ScrollView scrollView, @NonNull AiCreateRoleRelationInputView shiYanInput, @NonNull TextView storeTips, @NonNull TextView tagsCount, @NonNull AiCreateRoleLabelView tagsView, @NonNull TextView titleText, @NonNull AiCreateRoleRelationInputView tongZhouInput, @NonNull View topBar) {
    this.rootView = rootView;
    this.addPicAvatar = addPicAvatar;
    this.addPicBg = addPicBg;
    this.ageEdit = ageEdit;
    this.appearanceInput = appearanceInput;
    this.avatarImage = avatarImage;
    this.avatarImageWrap = avatarImageWrap;
    this.back = back;
    this.bgImage = bgImage;
    this.bgImageWrap = bgImageWrap;
    this.bgPicWrap = bgPicWrap;
    this.birthText = birthText;
    this.birthWrap = birthWrap;
    this.chatStyleInput = chatStyleInput;
    this.delete = delete;
    this.femaleBtn = femaleBtn;
    this.genderTitle = genderTitle;
    this.greetingInput = greetingInput;
    this.heightEdit = heightEdit;
    this.imageSection = imageSection;
    this.impressionInput = impressionInput;
    this.jiaoZhiInput = jiaoZhiInput;
    this.maleBtn = maleBtn;
    this.mbtiTextView = mbtiTextView;
    this.mingTuInput = mingTuInput;
    this.nameInput = nameInput;
    this.onWordInput = onWordInput;
    this.pengRanInput = pengRanInput;
    this.personaInput = personaInput;
    this.personalityInput = personalityInput;
    this.privateSettingInput = privateSettingInput;
    this.protocolSelect = protocolSelect;
    this.protocolText = protocolText;
    this.protocolWrap = protocolWrap;
    this.publicSettingInput = publicSettingInput;
    this.publicStatusView = publicStatusView;
    this.relationGuide = relationGuide;
    this.roleSettingView = roleSettingView;
    this.save = save;
    this.sceneSettingInput = sceneSettingInput;
    this.scrollView = scrollView;
    this.shiYanInput = shiYanInput;
    this.storeTips = storeTips;
    this.tagsCount = tagsCount;
    this.tagsView = tagsView;
    this.titleText = titleText;
    this.tongZhouInput = tongZhouInput;
    this.topBar = topBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The names the page's tag helper uses for the tag views. */
  @NonNull
  public AiCreateRoleLabelView getTagLayout() {
    // Returns the tagsView field itself, so code that uses either name works on the same view
    // instance.
    return tagsView;
  }

  /**
   * Returns the same object as the tagsCount field.
   */
  @NonNull
  public TextView getTagCount() {
    return tagsCount;
  }

  @NonNull
  public static ActivityAiRoleCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiRoleCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but left detached. It is attached
    // below only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ai_role_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiRoleCreateBinding bind(@NonNull View rootView) {
    int id;
    // IDs are tried in alphabetical order from add_pic_avatar to top_bar. The first null result
    // breaks out here with id kept, so if, say, both delete and save are missing, only delete is
    // reported.
    missingId: {
      id = R.id.add_pic_avatar;
      RelativeLayout addPicAvatar = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (addPicAvatar == null) {
        break missingId;
      }

      id = R.id.add_pic_bg;
      RelativeLayout addPicBg = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (addPicBg == null) {
        break missingId;
      }

      id = R.id.age_edit;
      EditText ageEdit = (EditText) ViewFinder.findView(rootView, id);
      if (ageEdit == null) {
        break missingId;
      }

      id = R.id.appearance_input;
      AiCreateRoleDescInputView appearanceInput = (AiCreateRoleDescInputView) ViewFinder.findView(rootView, id);
      if (appearanceInput == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = (ImageView) ViewFinder.findView(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_image_wrap;
      RelativeLayout avatarImageWrap = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (avatarImageWrap == null) {
        break missingId;
      }

      id = R.id.back;
      // There is no cast here: back is kept as a plain View, which accepts any widget under that
      // ID.
      View back = ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bg_image;
      ImageView bgImage = (ImageView) ViewFinder.findView(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.bg_image_wrap;
      RelativeLayout bgImageWrap = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (bgImageWrap == null) {
        break missingId;
      }

      id = R.id.bg_pic_wrap;
      RelativeLayout bgPicWrap = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (bgPicWrap == null) {
        break missingId;
      }

      id = R.id.birth_text;
      TextView birthText = (TextView) ViewFinder.findView(rootView, id);
      if (birthText == null) {
        break missingId;
      }

      id = R.id.birth_wrap;
      View birthWrap = ViewFinder.findView(rootView, id);
      if (birthWrap == null) {
        break missingId;
      }

      id = R.id.chat_style_input;
      AiCreateRoleDescInputOneLineView chatStyleInput = (AiCreateRoleDescInputOneLineView) ViewFinder.findView(rootView, id);
      if (chatStyleInput == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = (TextView) ViewFinder.findView(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.female_btn;
      View femaleBtn = ViewFinder.findView(rootView, id);
      if (femaleBtn == null) {
        break missingId;
      }

      id = R.id.gender_title;
      TextView genderTitle = (TextView) ViewFinder.findView(rootView, id);
      if (genderTitle == null) {
        break missingId;
      }

      id = R.id.greeting_input;
      AiCreateRoleDescInputView greetingInput = (AiCreateRoleDescInputView) ViewFinder.findView(rootView, id);
      if (greetingInput == null) {
        break missingId;
      }

      id = R.id.height_edit;
      EditText heightEdit = (EditText) ViewFinder.findView(rootView, id);
      if (heightEdit == null) {
        break missingId;
      }

      id = R.id.image_section;
      View imageSection = ViewFinder.findView(rootView, id);
      if (imageSection == null) {
        break missingId;
      }

      id = R.id.impression_input;
      AiCreateRoleDescInputView impressionInput = (AiCreateRoleDescInputView) ViewFinder.findView(rootView, id);
      if (impressionInput == null) {
        break missingId;
      }

      id = R.id.jiao_zhi_input;
      AiCreateRoleRelationInputView jiaoZhiInput = (AiCreateRoleRelationInputView) ViewFinder.findView(rootView, id);
      if (jiaoZhiInput == null) {
        break missingId;
      }

      id = R.id.male_btn;
      View maleBtn = ViewFinder.findView(rootView, id);
      if (maleBtn == null) {
        break missingId;
      }

      id = R.id.mbti_text_view;
      // The EditText cast is the requirement that makes mbti_text_view an editable field in the
      // layout.
      EditText mbtiTextView = (EditText) ViewFinder.findView(rootView, id);
      if (mbtiTextView == null) {
        break missingId;
      }

      id = R.id.ming_tu_input;
      AiCreateRoleRelationInputView mingTuInput = (AiCreateRoleRelationInputView) ViewFinder.findView(rootView, id);
      if (mingTuInput == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = (EditText) ViewFinder.findView(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.on_word_input;
      AiCreateRoleDescInputView onWordInput = (AiCreateRoleDescInputView) ViewFinder.findView(rootView, id);
      if (onWordInput == null) {
        break missingId;
      }

      id = R.id.peng_ran_input;
      AiCreateRoleRelationInputView pengRanInput = (AiCreateRoleRelationInputView) ViewFinder.findView(rootView, id);
      if (pengRanInput == null) {
        break missingId;
      }

      id = R.id.persona_input;
      AiCreateRoleDescInputView personaInput = (AiCreateRoleDescInputView) ViewFinder.findView(rootView, id);
      if (personaInput == null) {
        break missingId;
      }

      id = R.id.personality_input;
      AiCreateRoleDescInputView personalityInput = (AiCreateRoleDescInputView) ViewFinder.findView(rootView, id);
      if (personalityInput == null) {
        break missingId;
      }

      id = R.id.private_setting_input;
      AiCreateRoleDescInputView privateSettingInput = (AiCreateRoleDescInputView) ViewFinder.findView(rootView, id);
      if (privateSettingInput == null) {
        break missingId;
      }

      id = R.id.protocol_select;
      View protocolSelect = ViewFinder.findView(rootView, id);
      if (protocolSelect == null) {
        break missingId;
      }

      id = R.id.protocol_text;
      TextView protocolText = (TextView) ViewFinder.findView(rootView, id);
      if (protocolText == null) {
        break missingId;
      }

      id = R.id.protocol_wrap;
      View protocolWrap = ViewFinder.findView(rootView, id);
      if (protocolWrap == null) {
        break missingId;
      }

      id = R.id.public_setting_input;
      AiCreateRoleDescInputView publicSettingInput = (AiCreateRoleDescInputView) ViewFinder.findView(rootView, id);
      if (publicSettingInput == null) {
        break missingId;
      }

      id = R.id.public_status_view;
      AiCreateRoleSelectPermissionView publicStatusView = (AiCreateRoleSelectPermissionView) ViewFinder.findView(rootView, id);
      if (publicStatusView == null) {
        break missingId;
      }

      id = R.id.relation_guide;
      View relationGuide = ViewFinder.findView(rootView, id);
      if (relationGuide == null) {
        break missingId;
      }

      id = R.id.role_setting_view;
      AiCreateRoleAiFlagView roleSettingView = (AiCreateRoleAiFlagView) ViewFinder.findView(rootView, id);
      if (roleSettingView == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = (TextView) ViewFinder.findView(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.scene_setting_input;
      AiCreateRoleDescInputView sceneSettingInput = (AiCreateRoleDescInputView) ViewFinder.findView(rootView, id);
      if (sceneSettingInput == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewFinder.findView(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shi_yan_input;
      AiCreateRoleRelationInputView shiYanInput = (AiCreateRoleRelationInputView) ViewFinder.findView(rootView, id);
      if (shiYanInput == null) {
        break missingId;
      }

      id = R.id.store_tips;
      TextView storeTips = (TextView) ViewFinder.findView(rootView, id);
      if (storeTips == null) {
        break missingId;
      }

      id = R.id.tags_count;
      TextView tagsCount = (TextView) ViewFinder.findView(rootView, id);
      if (tagsCount == null) {
        break missingId;
      }

      id = R.id.tags_view;
      AiCreateRoleLabelView tagsView = (AiCreateRoleLabelView) ViewFinder.findView(rootView, id);
      if (tagsView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tong_zhou_input;
      AiCreateRoleRelationInputView tongZhouInput = (AiCreateRoleRelationInputView) ViewFinder.findView(rootView, id);
      if (tongZhouInput == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // This line is reached only after all 47 lookups succeed. The LinearLayout cast throws
      // ClassCastException if the layout root is of another type.
      return new ActivityAiRoleCreateBinding((LinearLayout) rootView, addPicAvatar, addPicBg, ageEdit, appearanceInput, avatarImage, avatarImageWrap, back, bgImage, bgImageWrap, bgPicWrap, birthText, birthWrap, chatStyleInput, delete, femaleBtn, genderTitle, greetingInput, heightEdit, imageSection, impressionInput, jiaoZhiInput, maleBtn, mbtiTextView, mingTuInput, nameInput, onWordInput, pengRanInput, personaInput, personalityInput, privateSettingInput, protocolSelect, protocolText, protocolWrap, publicSettingInput, publicStatusView, relationGuide, roleSettingView, save, sceneSettingInput, scrollView, shiYanInput, storeTips, tagsCount, tagsView, titleText, tongZhouInput, topBar);
    }
    // getResourceName expands the failed integer ID to its package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
