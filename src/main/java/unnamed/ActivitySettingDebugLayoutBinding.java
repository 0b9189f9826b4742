/*
 * Binds the settings debug layout to typed fields: three text inputs, a switch and three buttons.
 * The inflate overloads all end in bind, which looks up seven IDs in a fixed order. It builds the
 * binding through the private constructor only when every lookup succeeds; the first failure
 * throws a NullPointerException with that ID's resource name. This class adds a two-argument
 * inflate that always attaches to the given parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.activity_setting_debug_layout that the code uses.
 */
public final class ActivitySettingDebugLayoutBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * An EditText, like fileHost and statHost, so each of the three ID entries must be an EditText
   * or a subclass.
   */
  @NonNull
  public final EditText apiHost;

  @NonNull
  public final EditText fileHost;

  @NonNull
  public final EditText statHost;

  /**
   * Cast to SwitchCompat, so a platform Switch placed under this ID would fail the cast in bind.
   */
  @NonNull
  public final SwitchCompat feedAutoPlaySwitch;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final Button ugcButton;

  /**
   * Private, so every binding comes through bind with all seven views already checked for null.
   */
  private ActivitySettingDebugLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText apiHost, @NonNull EditText fileHost, @NonNull EditText statHost, @NonNull SwitchCompat feedAutoPlaySwitch, @NonNull Button saveButton, @NonNull Button resetButton, @NonNull Button ugcButton) {
    this.rootView = rootView;
    this.apiHost = apiHost;
    this.fileHost = fileHost;
    this.statHost = statHost;
    this.feedAutoPlaySwitch = feedAutoPlaySwitch;
    this.saveButton = saveButton;
    this.resetButton = resetButton;
    this.ugcButton = ugcButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingDebugLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingDebugLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches, so parent must be a real view group here.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivitySettingDebugLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and adding happens below only when requested; with attachToParent
    // true, a null parent would reach addView.
    View root = inflater.inflate(R.layout.activity_setting_debug_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingDebugLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Exiting this labeled block by break is what routes a missing view to the throw; the return
    // inside is the only normal exit.
    missingId: {
      id = R.id.api_host;
      EditText apiHost = (EditText) ViewFinder.findView(rootView, id);
      if (apiHost == null) {
        break missingId;
      }

      id = R.id.file_host;
      EditText fileHost = (EditText) ViewFinder.findView(rootView, id);
      if (fileHost == null) {
        break missingId;
      }

      id = R.id.stat_host;
      EditText statHost = (EditText) ViewFinder.findView(rootView, id);
      if (statHost == null) {
        break missingId;
      }

      id = R.id.feed_auto_play_switch;
      // A view of another class under this ID throws ClassCastException here instead of being
      // reported as missing.
      SwitchCompat feedAutoPlaySwitch = (SwitchCompat) ViewFinder.findView(rootView, id);
      if (feedAutoPlaySwitch == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = (Button) ViewFinder.findView(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.reset_button;
      Button resetButton = (Button) ViewFinder.findView(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.ugc_button;
      Button ugcButton = (Button) ViewFinder.findView(rootView, id);
      if (ugcButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivitySettingDebugLayoutBinding((LinearLayout) rootView, apiHost, fileHost, statHost, feedAutoPlaySwitch, saveButton, resetButton, ugcButton);
    }
    // Resolves the integer held in id to its full resource name, so the message points at the
    // layout entry that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
