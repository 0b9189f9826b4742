/*
 * Wraps the inflated little_phone_setting layout in one object of typed, final view fields, so
 * screens reach each view without lookups. inflate builds the view tree and hands its root to
 * bind. bind looks up 23 ids under that root in a fixed order, casts each hit to its field type,
 * and passes them, with the root cast to LinearLayout, to the constructor. The first id whose
 * lookup gives null stops the walk and becomes a NullPointerException naming it, so bind returns a
 * binding only when every lookup succeeded.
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
import com.garnenix.us.maga.ui.widget.item.SettingItem;

/**
 * Holds typed references to the views of R.layout.little_phone_setting that have an ID.
 */
public final class LittlePhoneSettingBinding {

  /**
   * Cast from the view given to bind rather than found by id; bind fails with ClassCastException
   * if that root is not a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView avatarEdit;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView sceneName;

  @NonNull
  public final TextView archiveName;

  @NonNull
  public final TextView switchArchive;

  /**
   * Declared as the app's SettingItem widget, so the view under remark_name must be of that class.
   * Another class fails the cast in bind with ClassCastException, not with the missing-id error.
   */
  @NonNull
  public final SettingItem remarkName;

  @NonNull
  public final TextView chatHistory;

  @NonNull
  public final TextView selectChatBg;

  @NonNull
  public final LinearLayout stickerStatusCard;

  @NonNull
  public final TextView stickerStatusTitle;

  @NonNull
  public final TextView stickerStatusContent;

  /**
   * Bound as ImageView, like the other switch and check fields below, so the binding holds only
   * the view and no on/off state.
   */
  @NonNull
  public final ImageView stickerStatusSwitch;

  @NonNull
  public final ImageView voiceCallStatusSwitch;

  @NonNull
  public final ImageView proactiveGreetingSwitch;

  /**
   * Bound as LinearLayout, as are the two option rows that follow; their check images are separate
   * ImageView fields.
   */
  @NonNull
  public final LinearLayout proactiveGreetingOptions;

  @NonNull
  public final LinearLayout proactiveGreetingOnlyPrivate;

  @NonNull
  public final ImageView proactiveGreetingOnlyPrivateCheck;

  @NonNull
  public final LinearLayout proactiveGreetingPrivateOrGroup;

  @NonNull
  public final ImageView proactiveGreetingPrivateOrGroupCheck;

  public LittlePhoneSettingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout topBar, @NonNull ImageView back, @NonNull ImageView avatar, @NonNull TextView avatarEdit, @NonNull TextView name, @NonNull TextView count, @NonNull TextView sceneName, @NonNull TextView archiveName, @NonNull TextView switchArchive, @NonNull SettingItem remarkName, @NonNull TextView chatHistory, @NonNull TextView selectChatBg, @NonNull LinearLayout stickerStatusCard, @NonNull TextView stickerStatusTitle, @NonNull TextView stickerStatusContent, @NonNull ImageView stickerStatusSwitch, @NonNull ImageView voiceCallStatusSwitch, @NonNull ImageView proactiveGreetingSwitch, @NonNull LinearLayout proactiveGreetingOptions, @NonNull LinearLayout proactiveGreetingOnlyPrivate, @NonNull ImageView proactiveGreetingOnlyPrivateCheck, @NonNull LinearLayout proactiveGreetingPrivateOrGroup, @NonNull ImageView proactiveGreetingPrivateOrGroupCheck) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.back = back;
    this.avatar = avatar;
    this.avatarEdit = avatarEdit;
    this.name = name;
    this.count = count;
    this.sceneName = sceneName;
    this.archiveName = archiveName;
    this.switchArchive = switchArchive;
    this.remarkName = remarkName;
    this.chatHistory = chatHistory;
    this.selectChatBg = selectChatBg;
    this.stickerStatusCard = stickerStatusCard;
    this.stickerStatusTitle = stickerStatusTitle;
    this.stickerStatusContent = stickerStatusContent;
    this.stickerStatusSwitch = stickerStatusSwitch;
    this.voiceCallStatusSwitch = voiceCallStatusSwitch;
    this.proactiveGreetingSwitch = proactiveGreetingSwitch;
    this.proactiveGreetingOptions = proactiveGreetingOptions;
    this.proactiveGreetingOnlyPrivate = proactiveGreetingOnlyPrivate;
    this.proactiveGreetingOnlyPrivateCheck = proactiveGreetingOnlyPrivateCheck;
    this.proactiveGreetingPrivateOrGroup = proactiveGreetingPrivateOrGroup;
    this.proactiveGreetingPrivateOrGroupCheck = proactiveGreetingPrivateOrGroupCheck;
  }

  /**
   * This is the very object that was passed to bind, so it is the view to attach or show.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to resolve against
   * and produce no layout params.
   */
  @NonNull
  public static LittlePhoneSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LittlePhoneSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. The parent still supplies the
    // root's layout params, and the attach is done by hand below, so bind gets the layout's own
    // root rather than the parent the inflater would return.
    View root = inflater.inflate(R.layout.little_phone_setting, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing, the root is already added to the parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Each lookup result is cast before its null check. A view of the wrong class under an id
   * therefore fails with ClassCastException, while a null passes the cast and reaches the
   * missing-id path.
   */
  @NonNull
  public static LittlePhoneSettingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup came back null.
    int id;
    // Each break missingId jumps past the return to the throw below; the block can only be left by
    // a break or by its final return.
    missingId: {
      id = R.id.top_bar;
      FrameLayout topBar = (FrameLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        // Stops at the first missing id, so when several are missing, only the earliest in this
        // order is reported, starting with top_bar.
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = (ImageView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_edit;
      TextView avatarEdit = (TextView) ViewFinder.findView(rootView, id);
      if (avatarEdit == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewFinder.findView(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = (TextView) ViewFinder.findView(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.scene_name;
      TextView sceneName = (TextView) ViewFinder.findView(rootView, id);
      if (sceneName == null) {
        break missingId;
      }

      id = R.id.archive_name;
      TextView archiveName = (TextView) ViewFinder.findView(rootView, id);
      if (archiveName == null) {
        break missingId;
      }

      id = R.id.switch_archive;
      TextView switchArchive = (TextView) ViewFinder.findView(rootView, id);
      if (switchArchive == null) {
        break missingId;
      }

      id = R.id.remark_name;
      SettingItem remarkName = (SettingItem) ViewFinder.findView(rootView, id);
      if (remarkName == null) {
        break missingId;
      }

      id = R.id.chat_history;
      TextView chatHistory = (TextView) ViewFinder.findView(rootView, id);
      if (chatHistory == null) {
        break missingId;
      }

      id = R.id.select_chat_bg;
      TextView selectChatBg = (TextView) ViewFinder.findView(rootView, id);
      if (selectChatBg == null) {
        break missingId;
      }

      id = R.id.sticker_status_card;
      LinearLayout stickerStatusCard = (LinearLayout) ViewFinder.findView(rootView, id);
      if (stickerStatusCard == null) {
        break missingId;
      }

      id = R.id.sticker_status_title;
      TextView stickerStatusTitle = (TextView) ViewFinder.findView(rootView, id);
      if (stickerStatusTitle == null) {
        break missingId;
      }

      id = R.id.sticker_status_content;
      TextView stickerStatusContent = (TextView) ViewFinder.findView(rootView, id);
      if (stickerStatusContent == null) {
        break missingId;
      }

      id = R.id.sticker_status_switch;
      ImageView stickerStatusSwitch = (ImageView) ViewFinder.findView(rootView, id);
      if (stickerStatusSwitch == null) {
        break missingId;
      }

      id = R.id.voice_call_status_switch;
      ImageView voiceCallStatusSwitch = (ImageView) ViewFinder.findView(rootView, id);
      if (voiceCallStatusSwitch == null) {
        break missingId;
      }

      id = R.id.proactive_greeting_switch;
      ImageView proactiveGreetingSwitch = (ImageView) ViewFinder.findView(rootView, id);
      if (proactiveGreetingSwitch == null) {
        break missingId;
      }

      id = R.id.proactive_greeting_options;
      LinearLayout proactiveGreetingOptions = (LinearLayout) ViewFinder.findView(rootView, id);
      if (proactiveGreetingOptions == null) {
        break missingId;
      }

      id = R.id.proactive_greeting_only_private;
      LinearLayout proactiveGreetingOnlyPrivate = (LinearLayout) ViewFinder.findView(rootView, id);
      if (proactiveGreetingOnlyPrivate == null) {
        break missingId;
      }

      id = R.id.proactive_greeting_only_private_check;
      ImageView proactiveGreetingOnlyPrivateCheck = (ImageView) ViewFinder.findView(rootView, id);
      if (proactiveGreetingOnlyPrivateCheck == null) {
        break missingId;
      }

      id = R.id.proactive_greeting_private_or_group;
      LinearLayout proactiveGreetingPrivateOrGroup = (LinearLayout) ViewFinder.findView(rootView, id);
      if (proactiveGreetingPrivateOrGroup == null) {
        break missingId;
      }

      id = R.id.proactive_greeting_private_or_group_check;
      ImageView proactiveGreetingPrivateOrGroupCheck = (ImageView) ViewFinder.findView(rootView, id);
      if (proactiveGreetingPrivateOrGroupCheck == null) {
        break missingId;
      }

      // Reached only when all 23 lookups gave a view; the arguments follow the constructor's
      // parameter order, so both must change together.
      return new LittlePhoneSettingBinding((LinearLayout) rootView, topBar, back, avatar, avatarEdit, name, count, sceneName, archiveName, switchArchive, remarkName, chatHistory, selectChatBg, stickerStatusCard, stickerStatusTitle, stickerStatusContent, stickerStatusSwitch, voiceCallStatusSwitch, proactiveGreetingSwitch, proactiveGreetingOptions, proactiveGreetingOnlyPrivate, proactiveGreetingOnlyPrivateCheck, proactiveGreetingPrivateOrGroup, proactiveGreetingPrivateOrGroupCheck);
    }
    // Turns the int id back into its full resource name for the message; for an id these resources
    // do not know, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a layout lacking one of these ids fails when the screen binds, not
    // later when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
