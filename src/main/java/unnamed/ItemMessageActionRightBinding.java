/*
 * Binds a message row layout to typed fields for its avatar, content layout, message text, a
 * normal link area with thumbnail and title, a big-mode title and image, a reaction bar and time
 * text. The fields and the order of lookups match ItemMessageActionLeftBinding; only the layout
 * inflated differs. The inflate overloads create the views and pass the root to bind. bind
 * resolves the twelve child IDs one after another and, at the first null, throws a
 * NullPointerException built from that ID's resource name. Returned instances therefore have every
 * field set.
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
 * Holds typed references to the views of R.layout.item_message_action_right that have an ID.
 */
public final class ItemMessageActionRightBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView msgText;

  @NonNull
  public final LinearLayout normalLinkArea;

  @NonNull
  public final FrameLayout thumbLayout;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final TextView normalTitle;

  @NonNull
  public final TextView bigModeTitle;

  @NonNull
  public final FrameLayout bigModeImageLayout;

  @NonNull
  public final ImageView bigmodeImage;

  /**
   * Cast in bind expects this exact MessageReactionBar class under R.id.reaction_bar.
   */
  @NonNull
  public final MessageReactionBar reactionBar;

  @NonNull
  public final TextView timeText;

  /**
   * The order matches the lookups in bind. Swapping two parameters of the same type, such as
   * normalTitle and bigModeTitle, compiles but binds the wrong views.
   */
  public ItemMessageActionRightBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull LinearLayout contentLayout, @NonNull TextView msgText, @NonNull LinearLayout normalLinkArea, @NonNull FrameLayout thumbLayout, @NonNull ImageView thumb, @NonNull TextView normalTitle, @NonNull TextView bigModeTitle, @NonNull FrameLayout bigModeImageLayout, @NonNull ImageView bigmodeImage, @NonNull MessageReactionBar reactionBar, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.msgText = msgText;
    this.normalLinkArea = normalLinkArea;
    this.thumbLayout = thumbLayout;
    this.thumb = thumb;
    this.normalTitle = normalTitle;
    this.bigModeTitle = bigModeTitle;
    this.bigModeImageLayout = bigModeImageLayout;
    this.bigmodeImage = bigmodeImage;
    this.reactionBar = reactionBar;
    this.timeText = timeText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageActionRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is unattached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageActionRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; the inflater never attaches. addView does the
    // attaching and throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.item_message_action_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageActionRightBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the code after the labeled block knows which one
    // failed.
    int id;
    missingId: {
      // Lookups run in source order, so when several IDs are missing, the first one checked is the
      // one reported.
      id = R.id.avatar;
      ImageView avatar = (ImageView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.msg_text;
      TextView msgText = (TextView) ViewFinder.findView(rootView, id);
      if (msgText == null) {
        break missingId;
      }

      id = R.id.normal_link_area;
      LinearLayout normalLinkArea = (LinearLayout) ViewFinder.findView(rootView, id);
      if (normalLinkArea == null) {
        break missingId;
      }

      id = R.id.thumb_layout;
      FrameLayout thumbLayout = (FrameLayout) ViewFinder.findView(rootView, id);
      if (thumbLayout == null) {
        break missingId;
      }

      // thumb is looked up after thumb_layout. A layout missing both reports thumb_layout.
      id = R.id.thumb;
      ImageView thumb = (ImageView) ViewFinder.findView(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.normal_title;
      TextView normalTitle = (TextView) ViewFinder.findView(rootView, id);
      if (normalTitle == null) {
        break missingId;
      }

      id = R.id.big_mode_title;
      TextView bigModeTitle = (TextView) ViewFinder.findView(rootView, id);
      if (bigModeTitle == null) {
        break missingId;
      }

      id = R.id.big_mode_image_layout;
      FrameLayout bigModeImageLayout = (FrameLayout) ViewFinder.findView(rootView, id);
      if (bigModeImageLayout == null) {
        break missingId;
      }

      id = R.id.bigmode_image;
      ImageView bigmodeImage = (ImageView) ViewFinder.findView(rootView, id);
      if (bigmodeImage == null) {
        break missingId;
      }

      id = R.id.reaction_bar;
      // A view under reaction_bar that is not a MessageReactionBar throws ClassCastException here
      // rather than reaching the missing-view error.
      MessageReactionBar reactionBar = (MessageReactionBar) ViewFinder.findView(rootView, id);
      if (reactionBar == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = (TextView) ViewFinder.findView(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Only reached after all twelve lookups; the root must be a LinearLayout or this cast
      // throws.
      return new ItemMessageActionRightBinding((LinearLayout) rootView, avatar, contentLayout, msgText, normalLinkArea, thumbLayout, thumb, normalTitle, bigModeTitle, bigModeImageLayout, bigmodeImage, reactionBar, timeText);
    }
    // Example: a layout without time_text passes eleven lookups, breaks on the last with id set to
    // R.id.time_text, and the message names package:id/time_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
