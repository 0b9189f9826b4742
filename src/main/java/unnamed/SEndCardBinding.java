/*
 * Binds the s_end_card layout to fourteen typed fields: the card's front and back layouts, its
 * cover, texts, a Lottie animation, the flip button and the chat and next-story buttons. inflate
 * builds the view tree and passes its root to bind. bind looks up thirteen IDs one after another
 * and returns a binding with the root once all are found. The first ID that comes back null ends
 * the search and is named in a NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.s_end_card that have an ID.
 */
public final class SEndCardBinding {

  @NonNull
  public final FrameLayout rootView;

  /**
   * bottomBtnContainer, goToChat, goToNextStory, sEndAnim and sEndCard are typed as plain View.
   * bind takes them without a cast, whatever class the layout gives them.
   */
  @NonNull
  public final View bottomBtnContainer;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView contentTitle;

  /**
   * bind casts the view found at end_animation_view to LottieAnimationView and throws
   * ClassCastException if the layout holds another class there.
   */
  @NonNull
  public final LottieAnimationView endAnimationView;

  @NonNull
  public final TextView flipCardBtn;

  @NonNull
  public final View goToChat;

  @NonNull
  public final View goToNextStory;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final ConstraintLayout sCardBackground;

  @NonNull
  public final ConstraintLayout sCardFroground;

  @NonNull
  public final View sEndAnim;

  @NonNull
  public final View sEndCard;

  @NonNull
  public final ImageView sEndCover;

  public SEndCardBinding(@NonNull FrameLayout rootView, @NonNull View bottomBtnContainer, @NonNull TextView contentText, @NonNull TextView contentTitle, @NonNull LottieAnimationView endAnimationView, @NonNull TextView flipCardBtn, @NonNull View goToChat, @NonNull View goToNextStory, @NonNull TextView rewardText, @NonNull ConstraintLayout sCardBackground, @NonNull ConstraintLayout sCardFroground, @NonNull View sEndAnim, @NonNull View sEndCard, @NonNull ImageView sEndCover) {
    this.rootView = rootView;
    this.bottomBtnContainer = bottomBtnContainer;
    this.contentText = contentText;
    this.contentTitle = contentTitle;
    this.endAnimationView = endAnimationView;
    this.flipCardBtn = flipCardBtn;
    this.goToChat = goToChat;
    this.goToNextStory = goToNextStory;
    this.rewardText = rewardText;
    this.sCardBackground = sCardBackground;
    this.sCardFroground = sCardFroground;
    this.sEndAnim = sEndAnim;
    this.sEndCard = sEndCard;
    this.sEndCover = sEndCover;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SEndCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SEndCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, and parent only lends layout parameters.
    // The addView below attaches it, and throws a NullPointerException if attachToParent is true
    // while parent is null.
    View root = inflater.inflate(R.layout.s_end_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SEndCardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the thirteen lookups. For example, if content_title is missing, the
    // break leaves id on R.id.content_title, and the throw below names that ID, not content_text
    // or any later one.
    missingId: {
      id = R.id.bottom_btn_container;
      View bottomBtnContainer = ViewFinder.findView(rootView, id);
      if (bottomBtnContainer == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = (TextView) ViewFinder.findView(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = (TextView) ViewFinder.findView(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.end_animation_view;
      // The found view is cast to the field's class. A mismatched class in the layout fails here
      // with ClassCastException, not with the missing-ID message.
      LottieAnimationView endAnimationView = (LottieAnimationView) ViewFinder.findView(rootView, id);
      if (endAnimationView == null) {
        break missingId;
      }

      id = R.id.flip_card_btn;
      TextView flipCardBtn = (TextView) ViewFinder.findView(rootView, id);
      if (flipCardBtn == null) {
        break missingId;
      }

      id = R.id.go_to_chat;
      View goToChat = ViewFinder.findView(rootView, id);
      if (goToChat == null) {
        break missingId;
      }

      id = R.id.go_to_next_story;
      View goToNextStory = ViewFinder.findView(rootView, id);
      if (goToNextStory == null) {
        break missingId;
      }

      id = R.id.reward_text;
      TextView rewardText = (TextView) ViewFinder.findView(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.s_card_background;
      ConstraintLayout sCardBackground = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (sCardBackground == null) {
        break missingId;
      }

      id = R.id.s_card_froground;
      ConstraintLayout sCardFroground = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (sCardFroground == null) {
        break missingId;
      }

      id = R.id.s_end_anim;
      View sEndAnim = ViewFinder.findView(rootView, id);
      if (sEndAnim == null) {
        break missingId;
      }

      id = R.id.s_end_card;
      View sEndCard = ViewFinder.findView(rootView, id);
      if (sEndCard == null) {
        break missingId;
      }

      id = R.id.s_end_cover;
      ImageView sEndCover = (ImageView) ViewFinder.findView(rootView, id);
      if (sEndCover == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view. The root itself must be a
      // FrameLayout for this cast to succeed.
      return new SEndCardBinding((FrameLayout) rootView, bottomBtnContainer, contentText, contentTitle, endAnimationView, flipCardBtn, goToChat, goToNextStory, rewardText, sCardBackground, sCardFroground, sEndAnim, sEndCard, sEndCover);
    }
    // getResourceName turns the integer ID into its package:type/name form for the message. For an
    // ID the resources do not know, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
