/*
 * Binds a voice-message card layout to typed fields: the LinearLayout root plus thirteen children,
 * covering the info bar, avatar, time row, emoji, content text and the view-chat row with its
 * icons. Callers use inflate, which creates the views from the layout and passes the root to bind.
 * bind can also be called directly on a view tree inflated elsewhere. bind looks up the thirteen
 * IDs one after another and stops at the first that returns null, throwing a NullPointerException
 * named after that ID. Only when every lookup succeeds is the binding constructed, so no field of
 * a returned instance is null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;

/**
 * Holds typed references to the views of R.layout.item_chat_inner_voice that have an ID.
 */
public final class ItemChatInnerVoiceBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final LinearLayout infoBar;

  /**
   * Typed as AvatarView rather than ImageView, so the layout must declare that class under
   * R.id.avatar for the cast in bind to pass.
   */
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final LinearLayout timeWrap;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView icBacktrackFlag;

  @NonNull
  public final ImageView emoji;

  @NonNull
  public final TextView emojiText;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout viewChatLayout;

  @NonNull
  public final TextView viewChatText;

  @NonNull
  public final ImageView chatIcon;

  @NonNull
  public final ImageView goRight;

  /**
   * Takes the root first, then the children in the same order bind finds them. Many parameters
   * share a type, so swapping two of them, such as timeText and emojiText, still compiles but
   * wires the wrong views.
   */
  public ItemChatInnerVoiceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout card, @NonNull LinearLayout infoBar, @NonNull AvatarView avatar, @NonNull LinearLayout timeWrap, @NonNull TextView timeText, @NonNull ImageView icBacktrackFlag, @NonNull ImageView emoji, @NonNull TextView emojiText, @NonNull TextView content, @NonNull LinearLayout viewChatLayout, @NonNull TextView viewChatText, @NonNull ImageView chatIcon, @NonNull ImageView goRight) {
    this.rootView = rootView;
    this.card = card;
    this.infoBar = infoBar;
    this.avatar = avatar;
    this.timeWrap = timeWrap;
    this.timeText = timeText;
    this.icBacktrackFlag = icBacktrackFlag;
    this.emoji = emoji;
    this.emojiText = emojiText;
    this.content = content;
    this.viewChatLayout = viewChatLayout;
    this.viewChatText = viewChatText;
    this.chatIcon = chatIcon;
    this.goRight = goRight;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatInnerVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false: the root gets no parent layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatInnerVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches separately with addView. If attachToParent
    // is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_inner_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatInnerVoiceBinding bind(@NonNull View rootView) {
    // Tracks the ID of the lookup in progress, so the error path after the labeled block can
    // report it.
    int id;
    missingId: {
      // Lookups stop at the first null. If both card and go_right are missing, only card is
      // reported, because it is checked first.
      id = R.id.card;
      LinearLayout card = (LinearLayout) ViewFinder.findView(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.info_bar;
      LinearLayout infoBar = (LinearLayout) ViewFinder.findView(rootView, id);
      if (infoBar == null) {
        break missingId;
      }

      id = R.id.avatar;
      // If a view with this ID exists but is not an AvatarView, the cast throws ClassCastException
      // instead of taking the missing-view path.
      AvatarView avatar = (AvatarView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.time_wrap;
      LinearLayout timeWrap = (LinearLayout) ViewFinder.findView(rootView, id);
      if (timeWrap == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = (TextView) ViewFinder.findView(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.ic_backtrack_flag;
      ImageView icBacktrackFlag = (ImageView) ViewFinder.findView(rootView, id);
      if (icBacktrackFlag == null) {
        break missingId;
      }

      id = R.id.emoji;
      ImageView emoji = (ImageView) ViewFinder.findView(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.emoji_text;
      TextView emojiText = (TextView) ViewFinder.findView(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.view_chat_layout;
      LinearLayout viewChatLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (viewChatLayout == null) {
        break missingId;
      }

      id = R.id.view_chat_text;
      TextView viewChatText = (TextView) ViewFinder.findView(rootView, id);
      if (viewChatText == null) {
        break missingId;
      }

      id = R.id.chat_icon;
      ImageView chatIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (chatIcon == null) {
        break missingId;
      }

      id = R.id.go_right;
      ImageView goRight = (ImageView) ViewFinder.findView(rootView, id);
      if (goRight == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, matching the rootView field type.
      return new ItemChatInnerVoiceBinding((LinearLayout) rootView, card, infoBar, avatar, timeWrap, timeText, icBacktrackFlag, emoji, emojiText, content, viewChatLayout, viewChatText, chatIcon, goRight);
    }
    // Example: a layout without chat_icon passes the first eleven lookups and then breaks with id
    // set to R.id.chat_icon, so the message names that ID's resource in package:id/chat_icon form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
