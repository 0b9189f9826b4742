/*
 * Binds the playe_settings layout: a LinearLayout root with a back_button image, a
 * SettingSwitchSettingItem at setting_mute, a LinearLayout of mode options and a mode label. The
 * two shorter inflate overloads call the one taking attachToParent. That overload inflates without
 * attaching, adds the root to the parent on request, and passes the root to bind. bind checks the
 * four IDs in order and throws a NullPointerException naming the first one not found.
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
import com.garnenix.us.maga.ui.setting.widget.SettingSwitchSettingItem;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.playe_settings that the code uses.
 */
public final class PlayeSettingsBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * The layout must declare a SettingSwitchSettingItem at setting_mute, or the cast in bind throws
   * a ClassCastException.
   */
  @NonNull
  public final SettingSwitchSettingItem settingMute;

  @NonNull
  public final LinearLayout modeOptions;

  @NonNull
  public final TextView modeLabel;

  private PlayeSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull SettingSwitchSettingItem settingMute, @NonNull LinearLayout modeOptions, @NonNull TextView modeLabel) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.settingMute = settingMute;
    this.modeOptions = modeOptions;
    this.modeLabel = modeLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Unlike the one-argument overload, this one always attaches the new root, so parent must not be
   * null.
   */
  @NonNull
  public static PlayeSettingsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static PlayeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The inflater then returns the layout's own root
    // rather than parent, and bind needs that root.
    View root = inflater.inflate(R.layout.playe_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayeSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewFinder.findView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.setting_mute;
      SettingSwitchSettingItem settingMute = (SettingSwitchSettingItem) ViewFinder.findView(rootView, id);
      if (settingMute == null) {
        break missingId;
      }

      id = R.id.mode_options;
      LinearLayout modeOptions = (LinearLayout) ViewFinder.findView(rootView, id);
      if (modeOptions == null) {
        break missingId;
      }

      id = R.id.mode_label;
      TextView modeLabel = (TextView) ViewFinder.findView(rootView, id);
      if (modeLabel == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new PlayeSettingsBinding((LinearLayout) rootView, backButton, settingMute, modeOptions, modeLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
