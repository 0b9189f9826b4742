/*
 * Wraps the activity_update_identity layout, whose root is a FrameLayout, and exposes 25 views
 * found from it by id. inflate produces the tree and passes its root to bind. bind looks the ids
 * up one after another in a fixed order, casts each to its field type, and stops at the first miss
 * by throwing with that id's resource name. The fields are final and set only by the constructor,
 * so a binding never changes which views it points at.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.activity_update_identity that have an ID.
 */
public final class ActivityUpdateIdentityBinding {

  /**
   * The root view as inflated, the same object getRoot returns; the other 25 fields are the views
   * bind found from it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView maleBtn;

  @NonNull
  public final TextView femaleBtn;

  /**
   * The text inputs for this screen are editName, identityEdit, appearance and ageEdit, all
   * EditText. The other fields are TextViews, layouts, a ScrollView and one ImageView.
   */
  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText identityEdit;

  @NonNull
  public final EditText appearance;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final TextView genderTitle;

  @NonNull
  public final TextView ageTitle;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView nameCount;

  @NonNull
  public final TextView identityTip;

  /**
   * identityEditWrap is a FrameLayout with its own id, separate from the identityEdit field; both
   * must be present for bind to succeed.
   */
  @NonNull
  public final FrameLayout identityEditWrap;

  @NonNull
  public final TextView identityCount;

  @NonNull
  public final LinearLayout editPanel;

  @NonNull
  public final TextView delete;

  @NonNull
  public final LinearLayout defaultPanel;

  @NonNull
  public final TextView defaultName;

  @NonNull
  public final TextView defaultGender;

  @NonNull
  public final TextView defaultAge;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView appearanceCount;

  @NonNull
  public final EditText ageEdit;

  /**
   * Public and unchecked: the 26 parameters must come in this exact order. Many neighbours share a
   * type, such as the runs of TextViews, so swapping two would still compile but bind the wrong
   * views.
   */
  public ActivityUpdateIdentityBinding(@NonNull FrameLayout rootView, @NonNull TextView maleBtn, @NonNull TextView femaleBtn, @NonNull EditText editName, @NonNull EditText identityEdit, @NonNull EditText appearance, @NonNull TextView save, @NonNull TextView titleText, @NonNull ScrollView scrollview, @NonNull TextView nameTitle, @NonNull TextView genderTitle, @NonNull TextView ageTitle, @NonNull FrameLayout topBar, @NonNull TextView nameCount, @NonNull TextView identityTip, @NonNull FrameLayout identityEditWrap, @NonNull TextView identityCount, @NonNull LinearLayout editPanel, @NonNull TextView delete, @NonNull LinearLayout defaultPanel, @NonNull TextView defaultName, @NonNull TextView defaultGender, @NonNull TextView defaultAge, @NonNull ImageView back, @NonNull TextView appearanceCount, @NonNull EditText ageEdit) {
    this.rootView = rootView;
    this.maleBtn = maleBtn;
    this.femaleBtn = femaleBtn;
    this.editName = editName;
    this.identityEdit = identityEdit;
    this.appearance = appearance;
    this.save = save;
    this.titleText = titleText;
    this.scrollview = scrollview;
    this.nameTitle = nameTitle;
    this.genderTitle = genderTitle;
    this.ageTitle = ageTitle;
    this.topBar = topBar;
    this.nameCount = nameCount;
    this.identityTip = identityTip;
    this.identityEditWrap = identityEditWrap;
    this.identityCount = identityCount;
    this.editPanel = editPanel;
    this.delete = delete;
    this.defaultPanel = defaultPanel;
    this.defaultName = defaultName;
    this.defaultGender = defaultGender;
    this.defaultAge = defaultAge;
    this.back = back;
    this.appearanceCount = appearanceCount;
    this.ageEdit = ageEdit;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateIdentityBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument form always attaches, since it forwards true, so parent must be a real
    // ViewGroup.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityUpdateIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the call returns the layout's own FrameLayout, not
    // parent. Attaching is then done by hand, so both paths bind the same root.
    View root = inflater.inflate(R.layout.activity_update_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateIdentityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any of the 25 lookups jump to the error code below with id still set
    // to the one that failed. For example, if male_btn is found but female_btn is not, id is
    // R.id.female_btn when the break happens, and none of the later ids is tried.
    missingId: {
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

      id = R.id.edit_name;
      EditText editName = (EditText) ViewFinder.findView(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.identity_edit;
      EditText identityEdit = (EditText) ViewFinder.findView(rootView, id);
      if (identityEdit == null) {
        break missingId;
      }

      id = R.id.appearance;
      EditText appearance = (EditText) ViewFinder.findView(rootView, id);
      if (appearance == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = (TextView) ViewFinder.findView(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // scrollview is cast to ScrollView; a different scrolling widget under this id throws
      // ClassCastException rather than the missing-view error.
      id = R.id.scrollview;
      ScrollView scrollview = (ScrollView) ViewFinder.findView(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.name_title;
      TextView nameTitle = (TextView) ViewFinder.findView(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.gender_title;
      TextView genderTitle = (TextView) ViewFinder.findView(rootView, id);
      if (genderTitle == null) {
        break missingId;
      }

      id = R.id.age_title;
      TextView ageTitle = (TextView) ViewFinder.findView(rootView, id);
      if (ageTitle == null) {
        break missingId;
      }

      // topBar is a FrameLayout, like the root. The cast checks only the type of the view found,
      // not where it sits in the tree.
      id = R.id.top_bar;
      FrameLayout topBar = (FrameLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.name_count;
      TextView nameCount = (TextView) ViewFinder.findView(rootView, id);
      if (nameCount == null) {
        break missingId;
      }

      id = R.id.identity_tip;
      TextView identityTip = (TextView) ViewFinder.findView(rootView, id);
      if (identityTip == null) {
        break missingId;
      }

      id = R.id.identity_edit_wrap;
      FrameLayout identityEditWrap = (FrameLayout) ViewFinder.findView(rootView, id);
      if (identityEditWrap == null) {
        break missingId;
      }

      id = R.id.identity_count;
      TextView identityCount = (TextView) ViewFinder.findView(rootView, id);
      if (identityCount == null) {
        break missingId;
      }

      id = R.id.edit_panel;
      LinearLayout editPanel = (LinearLayout) ViewFinder.findView(rootView, id);
      if (editPanel == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = (TextView) ViewFinder.findView(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.default_panel;
      LinearLayout defaultPanel = (LinearLayout) ViewFinder.findView(rootView, id);
      if (defaultPanel == null) {
        break missingId;
      }

      id = R.id.default_name;
      TextView defaultName = (TextView) ViewFinder.findView(rootView, id);
      if (defaultName == null) {
        break missingId;
      }

      id = R.id.default_gender;
      TextView defaultGender = (TextView) ViewFinder.findView(rootView, id);
      if (defaultGender == null) {
        break missingId;
      }

      id = R.id.default_age;
      TextView defaultAge = (TextView) ViewFinder.findView(rootView, id);
      if (defaultAge == null) {
        break missingId;
      }

      // back is the only ImageView here; its cast fails if the layout puts another view type under
      // R.id.back.
      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.appearance_count;
      TextView appearanceCount = (TextView) ViewFinder.findView(rootView, id);
      if (appearanceCount == null) {
        break missingId;
      }

      // ageEdit is the last lookup, so reaching the return below means all 25 were found non-null.
      id = R.id.age_edit;
      EditText ageEdit = (EditText) ViewFinder.findView(rootView, id);
      if (ageEdit == null) {
        break missingId;
      }

      // The root is cast to FrameLayout to match the rootView field type; a layout whose root is
      // another ViewGroup fails here with ClassCastException.
      return new ActivityUpdateIdentityBinding((FrameLayout) rootView, maleBtn, femaleBtn, editName, identityEdit, appearance, save, titleText, scrollview, nameTitle, genderTitle, ageTitle, topBar, nameCount, identityTip, identityEditWrap, identityCount, editPanel, delete, defaultPanel, defaultName, defaultGender, defaultAge, back, appearanceCount, ageEdit);
    }
    // getResourceName gives the full package:type/name form, so a missing age_edit yields a
    // message ending in id/age_edit after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
