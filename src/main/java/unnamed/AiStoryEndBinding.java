/*
 * Binds the ai_story_end screen: a FrameLayout root holding two end cards, a background image, a
 * count text, a RecyclerView and six action or area views kept as plain View. inflate creates the
 * tree and may attach it to a parent before calling bind. bind resolves the eleven children in a
 * fixed order and fails on the first that is absent, with a NullPointerException naming that ID. A
 * returned binding therefore holds a non-null reference in every field.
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
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.story.page.end.card.ABEndCard;
import com.garnenix.us.maga.ui.story.page.end.card.SEndCard;

/**
 * Holds typed references to the views of R.layout.ai_story_end that have an ID.
 */
public final class AiStoryEndBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ABEndCard abEndCard;

  @NonNull
  public final View back;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final View end;

  @NonNull
  public final View gotoReward;

  @NonNull
  public final View momentView;

  @NonNull
  public final View rePlay;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SEndCard sEndCard;

  @NonNull
  public final View topBar;

  /**
   * Stores the twelve views as given; nothing is looked up or checked, so this is safe to call
   * only with views that are already resolved.
   */
  public AiStoryEndBinding(@NonNull FrameLayout rootView, @NonNull ABEndCard abEndCard, @NonNull View back, @NonNull ImageView bgImage, @NonNull TextView countText, @NonNull View end, @NonNull View gotoReward, @NonNull View momentView, @NonNull View rePlay, @NonNull RecyclerView recycler, @NonNull SEndCard sEndCard, @NonNull View topBar) {
    this.rootView = rootView;
    this.abEndCard = abEndCard;
    this.back = back;
    this.bgImage = bgImage;
    this.countText = countText;
    this.end = end;
    this.gotoReward = gotoReward;
    this.momentView = momentView;
    this.rePlay = rePlay;
    this.recycler = recycler;
    this.sEndCard = sEndCard;
    this.topBar = topBar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiStoryEndBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the inflater skips the root's layout_ attributes and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiStoryEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so attachToParent is carried out by addView alone, and it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.ai_story_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiStoryEndBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each one sets id first, so the message after the block names
    // the view whose lookup came back null.
    missingId: {
      id = R.id.ab_end_card;
      ABEndCard abEndCard = (ABEndCard) ViewFinder.findView(rootView, id);
      if (abEndCard == null) {
        break missingId;
      }

      id = R.id.back;
      // back, end, goto_reward, moment_view, re_play and top_bar are kept as plain View without a
      // cast, so any view type with those IDs is accepted.
      View back = ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bg_image;
      ImageView bgImage = (ImageView) ViewFinder.findView(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = (TextView) ViewFinder.findView(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.end;
      View end = ViewFinder.findView(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.goto_reward;
      View gotoReward = ViewFinder.findView(rootView, id);
      if (gotoReward == null) {
        break missingId;
      }

      id = R.id.moment_view;
      View momentView = ViewFinder.findView(rootView, id);
      if (momentView == null) {
        break missingId;
      }

      // Example: if everything up to moment_view is found but re_play is missing, id is
      // R.id.re_play at the break and the message names "<package>:id/re_play"; recycler,
      // s_end_card and top_bar are not looked up.
      id = R.id.re_play;
      View rePlay = ViewFinder.findView(rootView, id);
      if (rePlay == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.s_end_card;
      // ab_end_card and s_end_card must be instances of their card classes, or the casts throw
      // ClassCastException.
      SEndCard sEndCard = (SEndCard) ViewFinder.findView(rootView, id);
      if (sEndCard == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root must be a FrameLayout or this cast
      // throws.
      return new AiStoryEndBinding((FrameLayout) rootView, abEndCard, back, bgImage, countText, end, gotoReward, momentView, rePlay, recycler, sEndCard, topBar);
    }
    // getResourceName turns the numeric ID into the "package:type/entry" name that the exception
    // message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
