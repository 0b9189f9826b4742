/*
 * Binds a chat-background card whose FrameLayout root holds a cover image, a selection box and
 * flag, an in-use label, a title, an unlock area with its conditions text, and a preview image.
 * Both inflate overloads end in bind, which resolves the eight IDs in declaration order. It
 * returns an instance only when every lookup succeeded; otherwise a NullPointerException names the
 * first absent ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.chat_bg_card that have an ID.
 */
public final class ChatBgCardBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView coverImage;

  /**
   * Typed as a plain View, so the binding assumes no concrete class and callers get only View
   * methods.
   */
  @NonNull
  public final View selectBox;

  @NonNull
  public final ImageView selectFlag;

  @NonNull
  public final TextView inUse;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout unlockContainer;

  @NonNull
  public final TextView unlockConditions;

  @NonNull
  public final ImageView preview;

  public ChatBgCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView coverImage, @NonNull View selectBox, @NonNull ImageView selectFlag, @NonNull TextView inUse, @NonNull TextView title, @NonNull LinearLayout unlockContainer, @NonNull TextView unlockConditions, @NonNull ImageView preview) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.selectBox = selectBox;
    this.selectFlag = selectFlag;
    this.inUse = inUse;
    this.title = title;
    this.unlockContainer = unlockContainer;
    this.unlockConditions = unlockConditions;
    this.preview = preview;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBgCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBgCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so a non-null parent only lends layout params. attachToParent true with a
    // null parent ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.chat_bg_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBgCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover_image;
      ImageView coverImage = (ImageView) ViewFinder.findView(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.select_box;
      // There is no cast here, unlike the other lookups, because the field is a View.
      View selectBox = ViewFinder.findView(rootView, id);
      if (selectBox == null) {
        break missingId;
      }

      id = R.id.select_flag;
      ImageView selectFlag = (ImageView) ViewFinder.findView(rootView, id);
      if (selectFlag == null) {
        break missingId;
      }

      id = R.id.in_use;
      TextView inUse = (TextView) ViewFinder.findView(rootView, id);
      if (inUse == null) {
        break missingId;
      }

      // For example, a card layout lacking only title passes cover_image through in_use, then
      // breaks with id equal to R.id.title, so the thrown message ends with id/title.
      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unlock_container;
      LinearLayout unlockContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (unlockContainer == null) {
        break missingId;
      }

      id = R.id.unlock_conditions;
      TextView unlockConditions = (TextView) ViewFinder.findView(rootView, id);
      if (unlockConditions == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = (ImageView) ViewFinder.findView(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // The root cast to FrameLayout is unchecked, so any other root type throws
      // ClassCastException.
      return new ChatBgCardBinding((FrameLayout) rootView, coverImage, selectBox, selectFlag, inUse, title, unlockContainer, unlockConditions, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
