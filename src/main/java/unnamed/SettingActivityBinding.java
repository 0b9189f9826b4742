/*
 * Wraps the setting_activity screen: a LinearLayout root holding a top container, back button,
 * title icon and title text, eleven SettingItem rows and a cache-size text. The inflate overloads
 * all end in the three-argument one, which inflates the tree and passes it to bind. bind fetches
 * the sixteen child views through ViewFinder.findView in declaration order and casts each one to
 * its field type. It reaches the private constructor only once all sixteen are found; otherwise it
 * throws, naming the first id that came back null.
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
import com.garnenix.us.maga.ui.widget.item.SettingItem;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.setting_activity that the code uses.
 */
public final class SettingActivityBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final TextView titleText;

  /**
   * The eleven SettingItem fields are cast from the lookup result, so a view of another type under
   * one of these ids throws ClassCastException in bind rather than the missing-id exception.
   */
  @NonNull
  public final SettingItem pushSettingsItem;

  @NonNull
  public final SettingItem playSettingsItem;

  @NonNull
  public final SettingItem privacySettingsItem;

  @NonNull
  public final SettingItem blockListItem;

  @NonNull
  public final SettingItem youngModeItem;

  @NonNull
  public final SettingItem crumbItem;

  @NonNull
  public final SettingItem clearCacheItem;

  /**
   * cacheSizeText is found by its own id, like every other field, and is checked after
   * clear_cache_item and before update_item.
   */
  @NonNull
  public final TextView cacheSizeText;

  @NonNull
  public final SettingItem updateItem;

  @NonNull
  public final SettingItem aboutItem;

  @NonNull
  public final SettingItem inactiveItem;

  @NonNull
  public final SettingItem logoutItem;

  /**
   * Private, so bind is the only way to get an instance, and each field it receives has already
   * been checked non-null.
   */
  private SettingActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout topContainer, @NonNull ImageView backButton, @NonNull ImageView titleIcon, @NonNull TextView titleText, @NonNull SettingItem pushSettingsItem, @NonNull SettingItem playSettingsItem, @NonNull SettingItem privacySettingsItem, @NonNull SettingItem blockListItem, @NonNull SettingItem youngModeItem, @NonNull SettingItem crumbItem, @NonNull SettingItem clearCacheItem, @NonNull TextView cacheSizeText, @NonNull SettingItem updateItem, @NonNull SettingItem aboutItem, @NonNull SettingItem inactiveItem, @NonNull SettingItem logoutItem) {
    this.rootView = rootView;
    this.topContainer = topContainer;
    this.backButton = backButton;
    this.titleIcon = titleIcon;
    this.titleText = titleText;
    this.pushSettingsItem = pushSettingsItem;
    this.playSettingsItem = playSettingsItem;
    this.privacySettingsItem = privacySettingsItem;
    this.blockListItem = blockListItem;
    this.youngModeItem = youngModeItem;
    this.crumbItem = crumbItem;
    this.clearCacheItem = clearCacheItem;
    this.cacheSizeText = cacheSizeText;
    this.updateItem = updateItem;
    this.aboutItem = aboutItem;
    this.inactiveItem = inactiveItem;
    this.logoutItem = logoutItem;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params until
   * something adds it to a parent.
   */
  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always attaches: the inflated root is appended as the last child of parent.
   */
  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the value passed to bind, while parent still
    // supplies layout params; the addView below does the attaching.
    View root = inflater.inflate(R.layout.setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup and breaks out on null, so the exception after the block
    // reports exactly the view that failed; views after it are not looked up.
    missingId: {
      id = R.id.top_container;
      LinearLayout topContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewFinder.findView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.push_settings_item;
      SettingItem pushSettingsItem = (SettingItem) ViewFinder.findView(rootView, id);
      if (pushSettingsItem == null) {
        break missingId;
      }

      id = R.id.play_settings_item;
      SettingItem playSettingsItem = (SettingItem) ViewFinder.findView(rootView, id);
      if (playSettingsItem == null) {
        break missingId;
      }

      id = R.id.privacy_settings_item;
      SettingItem privacySettingsItem = (SettingItem) ViewFinder.findView(rootView, id);
      if (privacySettingsItem == null) {
        break missingId;
      }

      id = R.id.block_list_item;
      SettingItem blockListItem = (SettingItem) ViewFinder.findView(rootView, id);
      if (blockListItem == null) {
        break missingId;
      }

      id = R.id.young_mode_item;
      SettingItem youngModeItem = (SettingItem) ViewFinder.findView(rootView, id);
      if (youngModeItem == null) {
        break missingId;
      }

      id = R.id.crumb_item;
      SettingItem crumbItem = (SettingItem) ViewFinder.findView(rootView, id);
      if (crumbItem == null) {
        break missingId;
      }

      id = R.id.clear_cache_item;
      SettingItem clearCacheItem = (SettingItem) ViewFinder.findView(rootView, id);
      if (clearCacheItem == null) {
        break missingId;
      }

      id = R.id.cache_size_text;
      TextView cacheSizeText = (TextView) ViewFinder.findView(rootView, id);
      if (cacheSizeText == null) {
        break missingId;
      }

      id = R.id.update_item;
      SettingItem updateItem = (SettingItem) ViewFinder.findView(rootView, id);
      if (updateItem == null) {
        break missingId;
      }

      id = R.id.about_item;
      SettingItem aboutItem = (SettingItem) ViewFinder.findView(rootView, id);
      if (aboutItem == null) {
        break missingId;
      }

      id = R.id.inactive_item;
      SettingItem inactiveItem = (SettingItem) ViewFinder.findView(rootView, id);
      if (inactiveItem == null) {
        break missingId;
      }

      id = R.id.logout_item;
      SettingItem logoutItem = (SettingItem) ViewFinder.findView(rootView, id);
      if (logoutItem == null) {
        break missingId;
      }

      // The root itself is not looked up: it is cast to LinearLayout, which throws
      // ClassCastException if the layout's top view is another type.
      return new SettingActivityBinding((LinearLayout) rootView, topContainer, backButton, titleIcon, titleText, pushSettingsItem, playSettingsItem, privacySettingsItem, blockListItem, youngModeItem, crumbItem, clearCacheItem, cacheSizeText, updateItem, aboutItem, inactiveItem, logoutItem);
    }
    // getResourceName gives the full package:type/entry name of the missing id, and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
