/*
 * Binds the eighteen required views of the group-setting layout to final fields, including a
 * GroupAvatarView and a SettingItem alongside plain TextView, ImageView and LinearLayout views.
 * inflate inflates the layout detached, adds it to parent only when attachToParent is true, and
 * then calls bind. bind resolves the IDs one by one through ViewFinder.findView in field order and
 * stops at the first null with a NullPointerException naming that ID. Otherwise it builds the
 * binding around the root cast to LinearLayout. An instance holds no state beyond these
 * references.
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
 * Holds typed references to the views of R.layout.activity_chat_group_setting that have an ID.
 */
public final class ActivityChatGroupSettingBinding {

  /**
   * The root handed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final ImageView back;

  /**
   * GroupAvatarView is used without an import, so it resolves from this same package.
   */
  @NonNull
  public final GroupAvatarView groupAvatar;

  @NonNull
  public final TextView groupAvatarEdit;

  /**
   * Looked up from rootView separately from groupName; neither is found through the other.
   */
  @NonNull
  public final SettingItem groupNameItem;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final LinearLayout memberList;

  @NonNull
  public final LinearLayout identityWrap;

  @NonNull
  public final TextView identityName;

  @NonNull
  public final TextView selectChatBg;

  @NonNull
  public final TextView chatHistory;

  @NonNull
  public final LinearLayout stickerStatusCard;

  @NonNull
  public final TextView stickerStatusTitle;

  @NonNull
  public final TextView stickerStatusContent;

  @NonNull
  public final ImageView stickerStatusSwitch;

  @NonNull
  public final ImageView voiceCallStatusSwitch;

  @NonNull
  public final TextView restartChat;

  @NonNull
  public final TextView deleteChat;

  /**
   * Takes nineteen parameters in field order, and bind passes them positionally. Reordering either
   * side can silently swap same-typed views, such as the many TextViews, without a compile error.
   */
  public ActivityChatGroupSettingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout topBar, @NonNull ImageView back, @NonNull GroupAvatarView groupAvatar, @NonNull TextView groupAvatarEdit, @NonNull SettingItem groupNameItem, @NonNull TextView groupName, @NonNull LinearLayout memberList, @NonNull LinearLayout identityWrap, @NonNull TextView identityName, @NonNull TextView selectChatBg, @NonNull TextView chatHistory, @NonNull LinearLayout stickerStatusCard, @NonNull TextView stickerStatusTitle, @NonNull TextView stickerStatusContent, @NonNull ImageView stickerStatusSwitch, @NonNull ImageView voiceCallStatusSwitch, @NonNull TextView restartChat, @NonNull TextView deleteChat) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.back = back;
    this.groupAvatar = groupAvatar;
    this.groupAvatarEdit = groupAvatarEdit;
    this.groupNameItem = groupNameItem;
    this.groupName = groupName;
    this.memberList = memberList;
    this.identityWrap = identityWrap;
    this.identityName = identityName;
    this.selectChatBg = selectChatBg;
    this.chatHistory = chatHistory;
    this.stickerStatusCard = stickerStatusCard;
    this.stickerStatusTitle = stickerStatusTitle;
    this.stickerStatusContent = stickerStatusContent;
    this.stickerStatusSwitch = stickerStatusSwitch;
    this.voiceCallStatusSwitch = voiceCallStatusSwitch;
    this.restartChat = restartChat;
    this.deleteChat = deleteChat;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so the returned view is the layout
    // root that bind expects. The addView below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_chat_group_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatGroupSettingBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failing ID is known after a break. For example, with
    // sticker_status_title missing, twelve lookups succeed first, then id stays at
    // R.id.sticker_status_title and that name is reported.
    int id;
    missingId: {
      id = R.id.top_bar;
      FrameLayout topBar = (FrameLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.group_avatar;
      // A view with this ID that is not a GroupAvatarView throws ClassCastException here rather
      // than the NullPointerException below.
      GroupAvatarView groupAvatar = (GroupAvatarView) ViewFinder.findView(rootView, id);
      if (groupAvatar == null) {
        break missingId;
      }

      id = R.id.group_avatar_edit;
      TextView groupAvatarEdit = (TextView) ViewFinder.findView(rootView, id);
      if (groupAvatarEdit == null) {
        break missingId;
      }

      id = R.id.group_name_item;
      SettingItem groupNameItem = (SettingItem) ViewFinder.findView(rootView, id);
      if (groupNameItem == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = (TextView) ViewFinder.findView(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.member_list;
      LinearLayout memberList = (LinearLayout) ViewFinder.findView(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.identity_wrap;
      LinearLayout identityWrap = (LinearLayout) ViewFinder.findView(rootView, id);
      if (identityWrap == null) {
        break missingId;
      }

      id = R.id.identity_name;
      TextView identityName = (TextView) ViewFinder.findView(rootView, id);
      if (identityName == null) {
        break missingId;
      }

      id = R.id.select_chat_bg;
      TextView selectChatBg = (TextView) ViewFinder.findView(rootView, id);
      if (selectChatBg == null) {
        break missingId;
      }

      id = R.id.chat_history;
      TextView chatHistory = (TextView) ViewFinder.findView(rootView, id);
      if (chatHistory == null) {
        break missingId;
      }

      id = R.id.sticker_status_card;
      // The card and the three sticker views after it are each looked up from rootView, not from
      // within the card.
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
      // This is the seventeenth lookup; restart_chat and delete_chat are only tried once it
      // succeeds.
      ImageView voiceCallStatusSwitch = (ImageView) ViewFinder.findView(rootView, id);
      if (voiceCallStatusSwitch == null) {
        break missingId;
      }

      id = R.id.restart_chat;
      TextView restartChat = (TextView) ViewFinder.findView(rootView, id);
      if (restartChat == null) {
        break missingId;
      }

      id = R.id.delete_chat;
      TextView deleteChat = (TextView) ViewFinder.findView(rootView, id);
      if (deleteChat == null) {
        break missingId;
      }

      // Casting the root runs only after all eighteen lookups pass, so a root that is not a
      // LinearLayout is caught last.
      return new ActivityChatGroupSettingBinding((LinearLayout) rootView, topBar, back, groupAvatar, groupAvatarEdit, groupNameItem, groupName, memberList, identityWrap, identityName, selectChatBg, chatHistory, stickerStatusCard, stickerStatusTitle, stickerStatusContent, stickerStatusSwitch, voiceCallStatusSwitch, restartChat, deleteChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; getResourceName turns the failed ID into its
    // package:type/entry form, which is appended to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
