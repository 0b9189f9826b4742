/*
 * Wraps the new_story_scene_info_card layout, exposing its FrameLayout root and fourteen child
 * views as typed fields. The inflate overloads end in one that inflates without attaching, adds
 * the root to parent when asked and hands it to bind. bind looks up the fourteen IDs one by one in
 * a fixed order and stops at the first one it cannot find, throwing a NullPointerException that
 * names it. Otherwise it passes all fourteen views to the constructor, in the same order as the
 * fields.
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
import com.garnenix.us.maga.ui.member.airole.widget.HorizontalTagView;
import com.garnenix.us.maga.ui.member.airole.widget.StarTitleView;

/**
 * Holds typed references to the views of R.layout.new_story_scene_info_card that have an ID.
 */
public final class NewStorySceneInfoCardBinding {

  /**
   * The view bind received, cast to FrameLayout. rootContainer and container are separate fields,
   * filled by ID lookups under it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final FrameLayout rootContainer;

  /**
   * Typed as StarTitleView, so the lookup result for branch_title is cast to that class.
   */
  @NonNull
  public final StarTitleView branchTitle;

  @NonNull
  public final TextView goToTextProfile;

  @NonNull
  public final TextView leftFlag;

  @NonNull
  public final TextView oneWordText;

  @NonNull
  public final TextView hotValueText;

  @NonNull
  public final TextView titleText;

  /**
   * A HorizontalTagView, so a view of another class under theme_tags fails the cast in bind with a
   * ClassCastException.
   */
  @NonNull
  public final HorizontalTagView themeTags;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final TextView auditInfoText;

  /**
   * Takes the views by position, in the order bind looks them up. Swapping two arguments of the
   * same type, such as two TextViews, would still compile and would bind the wrong views.
   */
  public NewStorySceneInfoCardBinding(@NonNull FrameLayout rootView, @NonNull TextView contentText, @NonNull TextView actionText, @NonNull FrameLayout rootContainer, @NonNull StarTitleView branchTitle, @NonNull TextView goToTextProfile, @NonNull TextView leftFlag, @NonNull TextView oneWordText, @NonNull TextView hotValueText, @NonNull TextView titleText, @NonNull HorizontalTagView themeTags, @NonNull ImageView edit, @NonNull FrameLayout container, @NonNull ImageView bgImage, @NonNull TextView auditInfoText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.actionText = actionText;
    this.rootContainer = rootContainer;
    this.branchTitle = branchTitle;
    this.goToTextProfile = goToTextProfile;
    this.leftFlag = leftFlag;
    this.oneWordText = oneWordText;
    this.hotValueText = hotValueText;
    this.titleText = titleText;
    this.themeTags = themeTags;
    this.edit = edit;
    this.container = container;
    this.bgImage = bgImage;
    this.auditInfoText = auditInfoText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewStorySceneInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and gets no layout parameters made by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewStorySceneInfoCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaches at once, so parent must not be null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static NewStorySceneInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the card's own root; adding it to parent is
    // left to the next step.
    View root = inflater.inflate(R.layout.new_story_scene_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewStorySceneInfoCardBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each null lookup breaks out with id still set to that view's ID, so the error
    // reports the first missing view in this order.
    missingId: {
      id = R.id.content_text;
      TextView contentText = (TextView) ViewFinder.findView(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = (TextView) ViewFinder.findView(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.root_container;
      FrameLayout rootContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.branch_title;
      StarTitleView branchTitle = (StarTitleView) ViewFinder.findView(rootView, id);
      if (branchTitle == null) {
        break missingId;
      }

      id = R.id.go_to_text_profile;
      TextView goToTextProfile = (TextView) ViewFinder.findView(rootView, id);
      if (goToTextProfile == null) {
        break missingId;
      }

      id = R.id.left_flag;
      TextView leftFlag = (TextView) ViewFinder.findView(rootView, id);
      if (leftFlag == null) {
        break missingId;
      }

      id = R.id.one_word_text;
      TextView oneWordText = (TextView) ViewFinder.findView(rootView, id);
      if (oneWordText == null) {
        break missingId;
      }

      id = R.id.hot_value_text;
      TextView hotValueText = (TextView) ViewFinder.findView(rootView, id);
      if (hotValueText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.theme_tags;
      HorizontalTagView themeTags = (HorizontalTagView) ViewFinder.findView(rootView, id);
      if (themeTags == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = (ImageView) ViewFinder.findView(rootView, id);
      if (edit == null) {
        break missingId;
      }

      // container is looked up after edit and before bg_image. When several IDs are missing, only
      // the earliest one in this order is reported.
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.bg_image;
      ImageView bgImage = (ImageView) ViewFinder.findView(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.audit_info_text;
      TextView auditInfoText = (TextView) ViewFinder.findView(rootView, id);
      if (auditInfoText == null) {
        break missingId;
      }

      return new NewStorySceneInfoCardBinding((FrameLayout) rootView, contentText, actionText, rootContainer, branchTitle, goToTextProfile, leftFlag, oneWordText, hotValueText, titleText, themeTags, edit, container, bgImage, auditInfoText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, giving a message such
    // as one ending in id/audit_info_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
