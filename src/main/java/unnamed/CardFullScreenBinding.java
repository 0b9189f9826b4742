/*
 * Binds the full-screen card layout. inflate builds R.layout.card_full_screen, and bind finds nine
 * required views under the FrameLayout root, from the cover image to the two small tag labels, and
 * keeps them in one holder. Three of them, the AI flag, the tag row and the hot-value group, are
 * kept as plain View, so any view type at those ids binds. The first view missing, in the order
 * bind looks them up, ends binding with a NullPointerException naming its id.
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

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.card_full_screen that the code reads.
 */
public final class CardFullScreenBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final View aiFlagView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView desc;

  @NonNull
  public final View horizontalTags;

  @NonNull
  public final View hotValue;

  @NonNull
  public final TextView hotValueText;

  @NonNull
  public final TextView smallTagText;

  @NonNull
  public final TextView smallTagTextV2;

  /**
   * Public, so a caller can also build a holder from views it already has, skipping the id checks
   * in bind.
   */
  public CardFullScreenBinding(@NonNull FrameLayout rootView, @NonNull ImageView coverImage, @NonNull View aiFlagView, @NonNull TextView nameText, @NonNull TextView desc, @NonNull View horizontalTags, @NonNull View hotValue, @NonNull TextView hotValueText, @NonNull TextView smallTagText, @NonNull TextView smallTagTextV2) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.aiFlagView = aiFlagView;
    this.nameText = nameText;
    this.desc = desc;
    this.horizontalTags = horizontalTags;
    this.hotValue = hotValue;
    this.hotValueText = hotValueText;
    this.smallTagText = smallTagText;
    this.smallTagTextV2 = smallTagTextV2;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.card_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFullScreenBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so a break leaves the failing id for the message.
    int id;
    missingId: {
      id = R.id.cover_image;
      ImageView coverImage = (ImageView) ViewFinder.findView(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.ai_flag_view;
      // Unlike the text views, this one has no cast, so the layout may use any view here.
      View aiFlagView = ViewFinder.findView(rootView, id);
      if (aiFlagView == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = (TextView) ViewFinder.findView(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = (TextView) ViewFinder.findView(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.horizontal_tags;
      View horizontalTags = ViewFinder.findView(rootView, id);
      if (horizontalTags == null) {
        break missingId;
      }

      id = R.id.hot_value;
      View hotValue = ViewFinder.findView(rootView, id);
      if (hotValue == null) {
        break missingId;
      }

      id = R.id.hot_value_text;
      TextView hotValueText = (TextView) ViewFinder.findView(rootView, id);
      if (hotValueText == null) {
        break missingId;
      }

      id = R.id.small_tag_text;
      TextView smallTagText = (TextView) ViewFinder.findView(rootView, id);
      if (smallTagText == null) {
        break missingId;
      }

      // small_tag_text_v2 is a separate required view; a layout that has only small_tag_text still
      // fails here.
      id = R.id.small_tag_text_v2;
      TextView smallTagTextV2 = (TextView) ViewFinder.findView(rootView, id);
      if (smallTagTextV2 == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast.
      return new CardFullScreenBinding((FrameLayout) rootView, coverImage, aiFlagView, nameText, desc, horizontalTags, hotValue, hotValueText, smallTagText, smallTagTextV2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
