/*
 * Resolves the fourteen views with IDs in the new-story profile card into final fields on one
 * FrameLayout root. They are text labels, image views, two untyped views and the app's vertical
 * tag widget. inflate creates the tree and hands it to bind, which walks the IDs in alphabetical
 * order from ai_flag_view to time_view. The binding is built only if all of them are found. The
 * first absent ID stops the walk and becomes the exception message, so later IDs are neither
 * checked nor reported.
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
 * Holds typed references to the views of R.layout.ai_profile_card_new_story that have an ID.
 */
public final class AiProfileCardNewStoryBinding {

  @NonNull
  public final FrameLayout rootView;

  /**
   * aiFlagView and alphaHolder are plain Views, so bind does no cast on them and accepts any
   * widget class carrying these IDs.
   */
  @NonNull
  public final View aiFlagView;

  @NonNull
  public final View alphaHolder;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView authorRight;

  @NonNull
  public final TextView badgeView;

  @NonNull
  public final ImageView changeModeBig;

  @NonNull
  public final TextView characterView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView lovExp;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ImageView phoneChat;

  @NonNull
  public final TextView relation;

  /**
   * Declared by its fully qualified name; bind casts the tag_view lookup to exactly this widget
   * class.
   */
  @NonNull
  public final com.garnenix.us.maga.ui.member.airole.widget.VerticalTagView tagView;

  @NonNull
  public final TextView timeView;

  /**
   * Arguments follow the field order. Because most are TextView or ImageView, swapping two of the
   * same type still compiles and silently assigns them to the wrong fields.
   */
  public AiProfileCardNewStoryBinding(@NonNull FrameLayout rootView, @NonNull View aiFlagView, @NonNull View alphaHolder, @NonNull TextView author, @NonNull ImageView authorRight, @NonNull TextView badgeView, @NonNull ImageView changeModeBig, @NonNull TextView characterView, @NonNull TextView countView, @NonNull TextView lovExp, @NonNull TextView nameView, @NonNull ImageView phoneChat, @NonNull TextView relation, @NonNull com.garnenix.us.maga.ui.member.airole.widget.VerticalTagView tagView, @NonNull TextView timeView) {
    this.rootView = rootView;
    this.aiFlagView = aiFlagView;
    this.alphaHolder = alphaHolder;
    this.author = author;
    this.authorRight = authorRight;
    this.badgeView = badgeView;
    this.changeModeBig = changeModeBig;
    this.characterView = characterView;
    this.countView = countView;
    this.lovExp = lovExp;
    this.nameView = nameView;
    this.phoneChat = phoneChat;
    this.relation = relation;
    this.tagView = tagView;
    this.timeView = timeView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiProfileCardNewStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result with no layout params from a container; the caller must add getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiProfileCardNewStoryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static AiProfileCardNewStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from the parent here. attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.ai_profile_card_new_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiProfileCardNewStoryBinding bind(@NonNull View rootView) {
    int id;
    // Example: if badge_view alone is missing, bind finds ai_flag_view through author_right, then
    // breaks with id at R.id.badge_view. change_mode_big and the eight IDs after it are never
    // looked up.
    missingId: {
      id = R.id.ai_flag_view;
      View aiFlagView = ViewFinder.findView(rootView, id);
      if (aiFlagView == null) {
        break missingId;
      }

      id = R.id.alpha_holder;
      View alphaHolder = ViewFinder.findView(rootView, id);
      if (alphaHolder == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = (TextView) ViewFinder.findView(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.author_right;
      ImageView authorRight = (ImageView) ViewFinder.findView(rootView, id);
      if (authorRight == null) {
        break missingId;
      }

      id = R.id.badge_view;
      TextView badgeView = (TextView) ViewFinder.findView(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.change_mode_big;
      ImageView changeModeBig = (ImageView) ViewFinder.findView(rootView, id);
      if (changeModeBig == null) {
        break missingId;
      }

      id = R.id.character_view;
      TextView characterView = (TextView) ViewFinder.findView(rootView, id);
      if (characterView == null) {
        break missingId;
      }

      id = R.id.count_view;
      TextView countView = (TextView) ViewFinder.findView(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.lov_exp;
      TextView lovExp = (TextView) ViewFinder.findView(rootView, id);
      if (lovExp == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = (TextView) ViewFinder.findView(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.phone_chat;
      ImageView phoneChat = (ImageView) ViewFinder.findView(rootView, id);
      if (phoneChat == null) {
        break missingId;
      }

      id = R.id.relation;
      TextView relation = (TextView) ViewFinder.findView(rootView, id);
      if (relation == null) {
        break missingId;
      }

      id = R.id.tag_view;
      com.garnenix.us.maga.ui.member.airole.widget.VerticalTagView tagView = (com.garnenix.us.maga.ui.member.airole.widget.VerticalTagView) ViewFinder.findView(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.time_view;
      TextView timeView = (TextView) ViewFinder.findView(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root passed to bind is not a FrameLayout, after all
      // fourteen lookups have succeeded.
      return new AiProfileCardNewStoryBinding((FrameLayout) rootView, aiFlagView, alphaHolder, author, authorRight, badgeView, changeModeBig, characterView, countView, lovExp, nameView, phoneChat, relation, tagView, timeView);
    }
    // Converts the ID where the walk stopped into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
