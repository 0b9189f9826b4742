/*
 * Wraps the activity_privacy_settings layout in one typed object holding an ImageView and four
 * SettingItem views under a LinearLayout root. Each inflate overload passes to the three-argument
 * form, which inflates the layout and gives its root to bind. bind looks up five views in a fixed
 * order and is the only code that calls the private constructor. It returns a binding only when
 * every view exists; otherwise it throws NullPointerException naming the first id that was not
 * found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.widget.item.SettingItem;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.activity_privacy_settings that the code uses.
 */
public final class ActivityPrivacySettingsBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final SettingItem settingChat;

  @NonNull
  public final SettingItem settingPrivacyComment;

  @NonNull
  public final SettingItem settingPrivacyLikes;

  @NonNull
  public final SettingItem settingBlockList;

  /**
   * Private, so instances come only from bind, and each one has passed all five lookups.
   */
  private ActivityPrivacySettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull SettingItem settingChat, @NonNull SettingItem settingPrivacyComment, @NonNull SettingItem settingPrivacyLikes, @NonNull SettingItem settingBlockList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.settingChat = settingChat;
    this.settingPrivacyComment = settingPrivacyComment;
    this.settingPrivacyLikes = settingPrivacyLikes;
    this.settingBlockList = settingBlockList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachToRoot stays false so the add below is the
    // single attach.
    View root = inflater.inflate(R.layout.activity_privacy_settings, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding bind(@NonNull View rootView) {
    int id;
    // The order is back_button, setting_chat, setting_privacy_comment, setting_privacy_likes,
    // setting_block_list. A break leaves id set to the first of these that is absent.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewFinder.findView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.setting_chat;
      // Each of the four setting ids must name a SettingItem; a view of another type throws
      // ClassCastException instead of the missing-view exception.
      SettingItem settingChat = (SettingItem) ViewFinder.findView(rootView, id);
      if (settingChat == null) {
        break missingId;
      }

      id = R.id.setting_privacy_comment;
      SettingItem settingPrivacyComment = (SettingItem) ViewFinder.findView(rootView, id);
      if (settingPrivacyComment == null) {
        break missingId;
      }

      id = R.id.setting_privacy_likes;
      SettingItem settingPrivacyLikes = (SettingItem) ViewFinder.findView(rootView, id);
      if (settingPrivacyLikes == null) {
        break missingId;
      }

      id = R.id.setting_block_list;
      SettingItem settingBlockList = (SettingItem) ViewFinder.findView(rootView, id);
      if (settingBlockList == null) {
        break missingId;
      }

      // All five lookups succeeded. The root cast requires the layout's top element to be a
      // LinearLayout.
      return new ActivityPrivacySettingsBinding((LinearLayout) rootView, backButton, settingChat, settingPrivacyComment, settingPrivacyLikes, settingBlockList);
    }
    // Turns the failed id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
