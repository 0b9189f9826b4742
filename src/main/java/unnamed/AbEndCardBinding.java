/*
 * Builds the view holder for the ab_end_card layout. inflate creates the layout without attaching
 * it, adds it to a parent if asked, and hands the root to bind. bind looks up seven IDs in a fixed
 * order. It returns a binding only when all seven are found, and otherwise throws a
 * NullPointerException naming the first ID it could not find.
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
 * Holds typed references to the views of R.layout.ab_end_card that have an ID.
 */
public final class AbEndCardBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View abEndCard;

  @NonNull
  public final ImageView abEndCover;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final View goToChat;

  @NonNull
  public final View goToNextStory;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final View sCardForeground;

  public AbEndCardBinding(@NonNull FrameLayout rootView, @NonNull View abEndCard, @NonNull ImageView abEndCover, @NonNull ImageView endIcon, @NonNull View goToChat, @NonNull View goToNextStory, @NonNull TextView rewardText, @NonNull View sCardForeground) {
    this.rootView = rootView;
    this.abEndCard = abEndCard;
    this.abEndCover = abEndCover;
    this.endIcon = endIcon;
    this.goToChat = goToChat;
    this.goToNextStory = goToNextStory;
    this.rewardText = rewardText;
    this.sCardForeground = sCardForeground;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbEndCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the layout root's own layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbEndCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand keeps the returned view the
    // layout root. With true, LayoutInflater would return the parent instead, and bind needs the
    // root.
    View root = inflater.inflate(R.layout.ab_end_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbEndCardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID just tried,
    // so the code after the block can report exactly which view is absent.
    missingId: {
      id = R.id.ab_end_card;
      View abEndCard = ViewFinder.findView(rootView, id);
      if (abEndCard == null) {
        break missingId;
      }

      id = R.id.ab_end_cover;
      ImageView abEndCover = (ImageView) ViewFinder.findView(rootView, id);
      if (abEndCover == null) {
        break missingId;
      }

      id = R.id.end_icon;
      ImageView endIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (endIcon == null) {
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

      id = R.id.s_card_foreground;
      View sCardForeground = ViewFinder.findView(rootView, id);
      if (sCardForeground == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; any other root type
      // throws ClassCastException here.
      return new AbEndCardBinding((FrameLayout) rootView, abEndCard, abEndCover, endIcon, goToChat, goToNextStory, rewardText, sCardForeground);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
