/*
 * Holds typed references to the child views of one view tree whose root is a RelativeLayout, so
 * callers reach each view through a field or getter instead of repeating lookups. The static bind
 * method is the usual entry point. Given an already inflated root, it looks up every child by
 * resource ID through ViewLookup.findChildViewById, in a fixed order. Only if all are found does
 * it pass them to the constructor; one missing view stops the lookups and ends in a
 * NullPointerException naming that resource. The getters return the same objects as the public
 * fields, under other names.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleAiFlagView;
import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleDescInputOneLineView;
import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleDescInputView;
import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleLabelView;
import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleRelationInputView;
import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleSelectPermissionView;
import com.garnenix.us.maga.ui.createrole.widget.AiCreateRoleSubTitleView;
import com.garnenix.us.maga.ui.createrole.widget.publicdesc.AiCreateRolePublicDescView;
import com.garnenix.us.maga.ui.widget.RoundRelativeLayoutLayout;

/**
 * Every field is final and assigned once in the constructor, so a binding keeps pointing at the
 * views it was built from. A re-inflated tree needs a new instance from bind.
 */
public final class AiCreateRoleBinding {
  /**
   * The root given to bind, cast to RelativeLayout; getRoot hands back this same object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionLabel;

  /**
   * Like actionRow, contentScroll, aiFlag, avatarImage, coverImage, topBar and several others,
   * this view has no getter and is reachable only through its public field.
   */
  @NonNull
  public final RelativeLayout bodyRow;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final LinearLayout contentScroll;

  @NonNull
  public final AiCreateRoleAiFlagView aiFlag;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final RelativeLayout avatarContainer;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RoundRelativeLayoutLayout topBar;

  /**
   * Found under com.mobile.auth.R.id.bottom rather than a numeric ID literal; no getter returns
   * it.
   */
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final AiCreateRoleDescInputOneLineView correctLabel;

  @NonNull
  public final TextView closeIcon;

  @NonNull
  public final TextView congratulationText;

  /**
   * The only one of the four AiCreateRoleDescInputView fields that no getter returns.
   */
  @NonNull
  public final AiCreateRoleDescInputView descInput;

  @NonNull
  public final TextView labelHint;

  @NonNull
  public final AiCreateRoleLabelView labelList;

  @NonNull
  public final TextView loadingHint;

  @NonNull
  public final RelativeLayout loadingRow;

  @NonNull
  public final TextView nameLabelText;

  @NonNull
  public final LinearLayout permissionDesc;

  @NonNull
  public final ImageView permissionIcon;

  @NonNull
  public final TextView permissionLabel;

  @NonNull
  public final TextView permissionNote;

  @NonNull
  public final AiCreateRoleSubTitleView permissionRow;

  @NonNull
  public final AiCreateRolePublicDescView permissionSwitch;

  @NonNull
  public final TextView publicDescHint;

  @NonNull
  public final RelativeLayout relationRow;

  @NonNull
  public final AiCreateRoleDescInputView relationSection;

  @NonNull
  public final LinearLayout relationsContainer;

  @NonNull
  public final AiCreateRoleDescInputView relationsRow;

  @NonNull
  public final AiCreateRoleDescInputView sceneInput;

  @NonNull
  public final AiCreateRoleDescInputOneLineView sceneSection;

  @NonNull
  public final LinearLayout stepOne;

  /**
   * Found under com.mobile.auth.R.id.scrollView; getScrollView returns it.
   */
  @NonNull
  public final ScrollView stepOneScroll;

  /**
   * The only AiCreateRoleSelectPermissionView field; getPermissionView returns it.
   */
  @NonNull
  public final AiCreateRoleSelectPermissionView stepTwo;

  @NonNull
  public final AiCreateRoleRelationInputView tagActionBtn;

  @NonNull
  public final AiCreateRoleRelationInputView tagDesc;

  @NonNull
  public final AiCreateRoleRelationInputView tagIcon;

  @NonNull
  public final AiCreateRoleRelationInputView tagIconFlag;

  /**
   * Sits between the AiCreateRoleRelationInputView fields but is an AiCreateRoleSubTitleView, like
   * permissionRow; neither has a getter, and the getRelation getters pass over it.
   */
  @NonNull
  public final AiCreateRoleSubTitleView tagSection;

  @NonNull
  public final AiCreateRoleRelationInputView tagTitle;

  @NonNull
  public final LinearLayout tagsContainer;

  @NonNull
  public final TextView tvStepProgress;

  public AiCreateRoleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionLabel, @NonNull RelativeLayout bodyRow,
      @NonNull LinearLayout actionRow, @NonNull LinearLayout contentScroll,
      @NonNull AiCreateRoleAiFlagView aiFlag, @NonNull ImageView avatarImage,
      @NonNull RelativeLayout avatarContainer, @NonNull ImageView coverImage,
      @NonNull RoundRelativeLayoutLayout topBar, @NonNull LinearLayout bottomBar,
      @NonNull AiCreateRoleDescInputOneLineView correctLabel, @NonNull TextView closeIcon,
      @NonNull TextView congratulationText, @NonNull AiCreateRoleDescInputView descInput,
      @NonNull TextView labelHint, @NonNull AiCreateRoleLabelView labelList,
      @NonNull TextView loadingHint, @NonNull RelativeLayout loadingRow,
      @NonNull TextView nameLabelText, @NonNull LinearLayout permissionDesc,
      @NonNull ImageView permissionIcon, @NonNull TextView permissionLabel,
      @NonNull TextView permissionNote, @NonNull AiCreateRoleSubTitleView permissionRow,
      @NonNull AiCreateRolePublicDescView permissionSwitch, @NonNull TextView publicDescHint,
      @NonNull RelativeLayout relationRow, @NonNull AiCreateRoleDescInputView relationSection,
      @NonNull LinearLayout relationsContainer, @NonNull AiCreateRoleDescInputView relationsRow,
      @NonNull AiCreateRoleDescInputView sceneInput,
      @NonNull AiCreateRoleDescInputOneLineView sceneSection, @NonNull LinearLayout stepOne,
      @NonNull ScrollView stepOneScroll, @NonNull AiCreateRoleSelectPermissionView stepTwo,
      @NonNull AiCreateRoleRelationInputView tagActionBtn,
      @NonNull AiCreateRoleRelationInputView tagDesc,
      @NonNull AiCreateRoleRelationInputView tagIcon,
      @NonNull AiCreateRoleRelationInputView tagIconFlag,
      @NonNull AiCreateRoleSubTitleView tagSection, @NonNull AiCreateRoleRelationInputView tagTitle,
      @NonNull LinearLayout tagsContainer, @NonNull TextView tvStepProgress) {
    this.rootView = rootView;
    this.actionLabel = actionLabel;
    this.bodyRow = bodyRow;
    this.actionRow = actionRow;
    this.contentScroll = contentScroll;
    this.aiFlag = aiFlag;
    this.avatarImage = avatarImage;
    this.avatarContainer = avatarContainer;
    this.coverImage = coverImage;
    this.topBar = topBar;
    this.bottomBar = bottomBar;
    this.correctLabel = correctLabel;
    this.closeIcon = closeIcon;
    this.congratulationText = congratulationText;
    this.descInput = descInput;
    this.labelHint = labelHint;
    this.labelList = labelList;
    this.loadingHint = loadingHint;
    this.loadingRow = loadingRow;
    this.nameLabelText = nameLabelText;
    this.permissionDesc = permissionDesc;
    this.permissionIcon = permissionIcon;
    this.permissionLabel = permissionLabel;
    this.permissionNote = permissionNote;
    this.permissionRow = permissionRow;
    this.permissionSwitch = permissionSwitch;
    this.publicDescHint = publicDescHint;
    this.relationRow = relationRow;
    this.relationSection = relationSection;
    this.relationsContainer = relationsContainer;
    this.relationsRow = relationsRow;
    this.sceneInput = sceneInput;
    this.sceneSection = sceneSection;
    this.stepOne = stepOne;
    this.stepOneScroll = stepOneScroll;
    this.stepTwo = stepTwo;
    this.tagActionBtn = tagActionBtn;
    this.tagDesc = tagDesc;
    this.tagIcon = tagIcon;
    this.tagIconFlag = tagIconFlag;
    this.tagSection = tagSection;
    this.tagTitle = tagTitle;
    this.tagsContainer = tagsContainer;
    this.tvStepProgress = tvStepProgress;
  }

  // The names the scene-create page uses for the views above.

  @NonNull
  public RelativeLayout getRoot() {
    // For a binding made by bind, this is the same View that was passed in, only typed as
    // RelativeLayout.
    return rootView;
  }

  @NonNull
  public ScrollView getScrollView() {
    return stepOneScroll;
  }

  @NonNull
  public AiCreateRoleSelectPermissionView getPermissionView() {
    return stepTwo;
  }

  /**
   * Returns permissionSwitch, the AiCreateRolePublicDescView. The TextView publicDescHint is
   * returned separately by getPublicDescSort.
   */
  @NonNull
  public AiCreateRolePublicDescView getPublicDesc() {
    return permissionSwitch;
  }

  @NonNull
  public AiCreateRoleLabelView getLabelView() {
    return labelList;
  }

  /**
   * getExtraDescInput, getExtraDescInputTwo and getRelationDesc return relationSection,
   * relationsRow and sceneInput. The fourth view of that type, descInput, is left out.
   */
  @NonNull
  public AiCreateRoleDescInputView getExtraDescInput() {
    return relationSection;
  }

  @NonNull
  public AiCreateRoleDescInputView getExtraDescInputTwo() {
    return relationsRow;
  }

  @NonNull
  public AiCreateRoleDescInputView getRelationDesc() {
    return sceneInput;
  }

  /**
   * getOneLineDescInput and getExtraOneLineInput cover both AiCreateRoleDescInputOneLineView
   * fields, correctLabel and sceneSection.
   */
  @NonNull
  public AiCreateRoleDescInputOneLineView getOneLineDescInput() {
    return correctLabel;
  }

  @NonNull
  public AiCreateRoleDescInputOneLineView getExtraOneLineInput() {
    return sceneSection;
  }

  /**
   * getRelationFirst through getRelationLast return the five AiCreateRoleRelationInputView fields
   * in field order: tagActionBtn, tagDesc, tagIcon, tagIconFlag, tagTitle.
   */
  @NonNull
  public AiCreateRoleRelationInputView getRelationFirst() {
    return tagActionBtn;
  }

  @NonNull
  public AiCreateRoleRelationInputView getRelationSecond() {
    return tagDesc;
  }

  @NonNull
  public AiCreateRoleRelationInputView getRelationThird() {
    return tagIcon;
  }

  @NonNull
  public AiCreateRoleRelationInputView getRelationFourth() {
    return tagIconFlag;
  }

  @NonNull
  public AiCreateRoleRelationInputView getRelationLast() {
    return tagTitle;
  }

  /**
   * getGoNext through getModifySceneRole each return a plain TextView field, except
   * getProtocolSelect, which returns the ImageView permissionIcon.
   */
  @NonNull
  public TextView getGoNext() {
    return tvStepProgress;
  }

  @NonNull
  public TextView getProtocolText() {
    return permissionNote;
  }

  @NonNull
  public TextView getStoreTips() {
    return loadingHint;
  }

  @NonNull
  public ImageView getProtocolSelect() {
    return permissionIcon;
  }

  @NonNull
  public TextView getPublicDescSort() {
    return publicDescHint;
  }

  @NonNull
  public TextView getRelationGuide() {
    return congratulationText;
  }

  @NonNull
  public TextView getModifySceneRole() {
    return nameLabelText;
  }

  /**
   * getTagRow returns a LinearLayout. The four getters after it return the RelativeLayout fields
   * actionLabel, avatarContainer, loadingRow and relationRow.
   */
  @NonNull
  public LinearLayout getTagRow() {
    return tagsContainer;
  }

  @NonNull
  public RelativeLayout getAddPicAvatar() {
    return actionLabel;
  }

  @NonNull
  public RelativeLayout getAvatarImageWrap() {
    return avatarContainer;
  }

  @NonNull
  public RelativeLayout getAddPicBg() {
    return loadingRow;
  }

  @NonNull
  public RelativeLayout getBgImageWrap() {
    return relationRow;
  }

  /**
   * Inflates nothing, so rootView must already contain the whole tree. It returns only when every
   * lookup succeeds and otherwise throws, so a caller never receives a binding with a null field.
   */
  @NonNull
  public static AiCreateRoleBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID whose lookup
    // failed, which the error message below reports.
    int id;
    // The labelled block acts as a forward jump. Each null result breaks out, skipping the
    // remaining lookups and the constructor, and control lands on the throw; the success path
    // returns from inside the block.
    missingId: {
      // Each step stores the resource ID in id first, then looks up the view and casts it. A view
      // found with the wrong class fails the cast with ClassCastException, not the
      // NullPointerException below.
      id = 2131296354;
      RelativeLayout actionLabel = (RelativeLayout) ViewLookup.findChildViewById(rootView, id);
      // Lookups run in this fixed order, so when several views are missing only the first is
      // reported. For example, if both bodyRow and tagTitle are absent, the error names the ID
      // looked up for bodyRow.
      if (actionLabel == null) {
        break missingId;
      }

      id = 2131296355;
      RelativeLayout bodyRow = (RelativeLayout) ViewLookup.findChildViewById(rootView, id);
      if (bodyRow == null) {
        break missingId;
      }

      id = 2131296360;
      LinearLayout actionRow = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = 2131296361;
      LinearLayout contentScroll = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = 2131296386;
      AiCreateRoleAiFlagView aiFlag =
          (AiCreateRoleAiFlagView) ViewLookup.findChildViewById(rootView, id);
      if (aiFlag == null) {
        break missingId;
      }

      id = 2131296472;
      ImageView avatarImage = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131296473;
      RelativeLayout avatarContainer = (RelativeLayout) ViewLookup.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = 2131296515;
      ImageView coverImage = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131296516;
      RoundRelativeLayoutLayout topBar =
          (RoundRelativeLayoutLayout) ViewLookup.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // This ID is read from the R class of com.mobile.auth rather than written as a literal. The
      // view found must still be a LinearLayout, or the cast fails.
      id = com.mobile.auth.R.id.bottom;
      LinearLayout bottomBar = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = 2131296578;
      AiCreateRoleDescInputOneLineView correctLabel =
          (AiCreateRoleDescInputOneLineView) ViewLookup.findChildViewById(rootView, id);
      if (correctLabel == null) {
        break missingId;
      }

      id = 2131296830;
      TextView closeIcon = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131297217;
      TextView congratulationText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (congratulationText == null) {
        break missingId;
      }

      id = 2131297236;
      AiCreateRoleDescInputView descInput =
          (AiCreateRoleDescInputView) ViewLookup.findChildViewById(rootView, id);
      if (descInput == null) {
        break missingId;
      }

      id = 2131297530;
      TextView labelHint = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (labelHint == null) {
        break missingId;
      }

      id = 2131297531;
      AiCreateRoleLabelView labelList =
          (AiCreateRoleLabelView) ViewLookup.findChildViewById(rootView, id);
      if (labelList == null) {
        break missingId;
      }

      id = 2131297730;
      TextView loadingHint = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (loadingHint == null) {
        break missingId;
      }

      id = 2131297731;
      RelativeLayout loadingRow = (RelativeLayout) ViewLookup.findChildViewById(rootView, id);
      if (loadingRow == null) {
        break missingId;
      }

      id = 2131297732;
      TextView nameLabelText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (nameLabelText == null) {
        break missingId;
      }

      id = 2131298090;
      LinearLayout permissionDesc = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (permissionDesc == null) {
        break missingId;
      }

      id = 2131298091;
      ImageView permissionIcon = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (permissionIcon == null) {
        break missingId;
      }

      id = 2131298092;
      TextView permissionLabel = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (permissionLabel == null) {
        break missingId;
      }

      id = 2131298097;
      TextView permissionNote = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (permissionNote == null) {
        break missingId;
      }

      id = 2131298098;
      AiCreateRoleSubTitleView permissionRow =
          (AiCreateRoleSubTitleView) ViewLookup.findChildViewById(rootView, id);
      if (permissionRow == null) {
        break missingId;
      }

      id = 2131298099;
      AiCreateRolePublicDescView permissionSwitch =
          (AiCreateRolePublicDescView) ViewLookup.findChildViewById(rootView, id);
      if (permissionSwitch == null) {
        break missingId;
      }

      id = 2131298174;
      TextView publicDescHint = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (publicDescHint == null) {
        break missingId;
      }

      id = 2131298304;
      RelativeLayout relationRow = (RelativeLayout) ViewLookup.findChildViewById(rootView, id);
      if (relationRow == null) {
        break missingId;
      }

      id = 2131298306;
      AiCreateRoleDescInputView relationSection =
          (AiCreateRoleDescInputView) ViewLookup.findChildViewById(rootView, id);
      if (relationSection == null) {
        break missingId;
      }

      id = 2131298307;
      LinearLayout relationsContainer = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (relationsContainer == null) {
        break missingId;
      }

      id = 2131298309;
      AiCreateRoleDescInputView relationsRow =
          (AiCreateRoleDescInputView) ViewLookup.findChildViewById(rootView, id);
      if (relationsRow == null) {
        break missingId;
      }

      id = 2131298310;
      AiCreateRoleDescInputView sceneInput =
          (AiCreateRoleDescInputView) ViewLookup.findChildViewById(rootView, id);
      if (sceneInput == null) {
        break missingId;
      }

      id = 2131298311;
      AiCreateRoleDescInputOneLineView sceneSection =
          (AiCreateRoleDescInputOneLineView) ViewLookup.findChildViewById(rootView, id);
      if (sceneSection == null) {
        break missingId;
      }

      id = 2131298312;
      LinearLayout stepOne = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (stepOne == null) {
        break missingId;
      }

      // As with bottomBar, the ID comes from com.mobile.auth.R.id, and the view found must be a
      // ScrollView.
      id = com.mobile.auth.R.id.scrollView;
      ScrollView stepOneScroll = (ScrollView) ViewLookup.findChildViewById(rootView, id);
      if (stepOneScroll == null) {
        break missingId;
      }

      id = 2131298379;
      AiCreateRoleSelectPermissionView stepTwo =
          (AiCreateRoleSelectPermissionView) ViewLookup.findChildViewById(rootView, id);
      if (stepTwo == null) {
        break missingId;
      }

      id = 2131298509;
      AiCreateRoleRelationInputView tagActionBtn =
          (AiCreateRoleRelationInputView) ViewLookup.findChildViewById(rootView, id);
      if (tagActionBtn == null) {
        break missingId;
      }

      id = 2131298510;
      AiCreateRoleRelationInputView tagDesc =
          (AiCreateRoleRelationInputView) ViewLookup.findChildViewById(rootView, id);
      if (tagDesc == null) {
        break missingId;
      }

      id = 2131298511;
      AiCreateRoleRelationInputView tagIcon =
          (AiCreateRoleRelationInputView) ViewLookup.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      id = 2131298513;
      AiCreateRoleRelationInputView tagIconFlag =
          (AiCreateRoleRelationInputView) ViewLookup.findChildViewById(rootView, id);
      if (tagIconFlag == null) {
        break missingId;
      }

      id = 2131298514;
      AiCreateRoleSubTitleView tagSection =
          (AiCreateRoleSubTitleView) ViewLookup.findChildViewById(rootView, id);
      if (tagSection == null) {
        break missingId;
      }

      id = 2131298515;
      AiCreateRoleRelationInputView tagTitle =
          (AiCreateRoleRelationInputView) ViewLookup.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      id = 2131298558;
      LinearLayout tagsContainer = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      // Last of the 43 lookups; passing it means every child view this binding holds was found.
      id = 2131298870;
      TextView tvStepProgress = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (tvStepProgress == null) {
        break missingId;
      }

      // rootView itself is never looked up, only cast. A root that is not a RelativeLayout
      // therefore fails here with ClassCastException, after all lookups have passed. Arguments
      // must stay in the constructor's parameter order.
      return new AiCreateRoleBinding((RelativeLayout) rootView, actionLabel, bodyRow, actionRow,
          contentScroll, aiFlag, avatarImage, avatarContainer, coverImage, topBar, bottomBar,
          correctLabel, closeIcon, congratulationText, descInput, labelHint, labelList,
          loadingHint, loadingRow, nameLabelText, permissionDesc, permissionIcon, permissionLabel,
          permissionNote, permissionRow, permissionSwitch, publicDescHint, relationRow,
          relationSection, relationsContainer, relationsRow, sceneInput, sceneSection, stepOne,
          stepOneScroll, stepTwo, tagActionBtn, tagDesc, tagIcon, tagIconFlag, tagSection,
          tagTitle, tagsContainer, tvStepProgress);
    }
    // Reached only through a break. getResourceName turns id into its full package:type/entry
    // name, and throws Resources.NotFoundException instead if the ID has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, thrown rather than returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
