/*
 * Binds the relation-input section of role creation: the two inflate overloads end in bind, which
 * looks up nine required views in a fixed order and fills the ten-argument constructor. Two of
 * these views are EditTexts, each with its own count TextView. The first lookup that yields null
 * stops the search and turns into a NullPointerException naming that ID, so a returned binding has
 * every field set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.layout_ai_create_role_relation_input that have an ID.
 */
public final class LayoutAiCreateRoleRelationInputBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView tvRelationRightText;

  @NonNull
  public final LinearLayout privateInputWrap;

  @NonNull
  public final TextView privateDesc;

  @NonNull
  public final EditText privateEditInput;

  @NonNull
  public final TextView tvPrivateRecordInputCount;

  @NonNull
  public final TextView tvRelationTitle;

  @NonNull
  public final EditText stageEditInput;

  @NonNull
  public final TextView tvStageInputCount;

  public LayoutAiCreateRoleRelationInputBinding(@NonNull LinearLayout rootView, @NonNull TextView desc, @NonNull TextView tvRelationRightText, @NonNull LinearLayout privateInputWrap, @NonNull TextView privateDesc, @NonNull EditText privateEditInput, @NonNull TextView tvPrivateRecordInputCount, @NonNull TextView tvRelationTitle, @NonNull EditText stageEditInput, @NonNull TextView tvStageInputCount) {
    this.rootView = rootView;
    this.desc = desc;
    this.tvRelationRightText = tvRelationRightText;
    this.privateInputWrap = privateInputWrap;
    this.privateDesc = privateDesc;
    this.privateEditInput = privateEditInput;
    this.tvPrivateRecordInputCount = tvPrivateRecordInputCount;
    this.tvRelationTitle = tvRelationTitle;
    this.stageEditInput = stageEditInput;
    this.tvStageInputCount = tvStageInputCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiCreateRoleRelationInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiCreateRoleRelationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent lends only layout params; attaching is done by hand
    // after, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_ai_create_role_relation_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiCreateRoleRelationInputBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup and read after the labeled block, which is how the
    // thrown message knows which view was absent.
    int id;
    missingId: {
      id = R.id.desc;
      TextView desc = (TextView) ViewFinder.findView(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tv_relation_right_text;
      TextView tvRelationRightText = (TextView) ViewFinder.findView(rootView, id);
      if (tvRelationRightText == null) {
        break missingId;
      }

      id = R.id.private_input_wrap;
      LinearLayout privateInputWrap = (LinearLayout) ViewFinder.findView(rootView, id);
      if (privateInputWrap == null) {
        break missingId;
      }

      // Example: if desc, tv_relation_right_text and private_input_wrap are found but private_desc
      // is not, the break leaves id at R.id.private_desc and getResourceName gives its
      // package:type/name form, so the message ends in id/private_desc.
      id = R.id.private_desc;
      TextView privateDesc = (TextView) ViewFinder.findView(rootView, id);
      if (privateDesc == null) {
        break missingId;
      }

      // Each lookup is cast to its declared type; a view with this ID but of another class throws
      // ClassCastException instead of the missing-ID error.
      id = R.id.private_edit_input;
      EditText privateEditInput = (EditText) ViewFinder.findView(rootView, id);
      if (privateEditInput == null) {
        break missingId;
      }

      id = R.id.tv_private_record_input_count;
      TextView tvPrivateRecordInputCount = (TextView) ViewFinder.findView(rootView, id);
      if (tvPrivateRecordInputCount == null) {
        break missingId;
      }

      id = R.id.tv_relation_title;
      TextView tvRelationTitle = (TextView) ViewFinder.findView(rootView, id);
      if (tvRelationTitle == null) {
        break missingId;
      }

      id = R.id.stage_edit_input;
      EditText stageEditInput = (EditText) ViewFinder.findView(rootView, id);
      if (stageEditInput == null) {
        break missingId;
      }

      id = R.id.tv_stage_input_count;
      TextView tvStageInputCount = (TextView) ViewFinder.findView(rootView, id);
      if (tvStageInputCount == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order; since several are TextViews or
      // EditTexts, a swap would compile and bind the wrong view, for example stageEditInput into
      // privateEditInput.
      return new LayoutAiCreateRoleRelationInputBinding((LinearLayout) rootView, desc, tvRelationRightText, privateInputWrap, privateDesc, privateEditInput, tvPrivateRecordInputCount, tvRelationTitle, stageEditInput, tvStageInputCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
