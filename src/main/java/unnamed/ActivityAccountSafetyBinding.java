/*
 * Builds the view holder for activity_account_safety, made of a back button, four SettingItem rows
 * and two views kept as plain View. inflate creates the layout unattached, adds it to a parent if
 * asked, and passes the root to bind. bind resolves seven IDs in order and throws a
 * NullPointerException naming the first one missing.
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
 * Typed references to the views with an id in R.layout.activity_account_safety.
 */
public final class ActivityAccountSafetyBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final SettingItem phoneItem;

  @NonNull
  public final SettingItem setPasswordItem;

  @NonNull
  public final SettingItem deviceManagerItem;

  @NonNull
  public final View firstHiddenItem;

  @NonNull
  public final View secondHiddenItem;

  @NonNull
  public final SettingItem browserLinkItem;

  /**
   * Private, so every instance comes from bind with all seven views already found.
   */
  private ActivityAccountSafetyBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull SettingItem phoneItem, @NonNull SettingItem setPasswordItem, @NonNull SettingItem deviceManagerItem, @NonNull View firstHiddenItem, @NonNull View secondHiddenItem, @NonNull SettingItem browserLinkItem) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.phoneItem = phoneItem;
    this.setPasswordItem = setPasswordItem;
    this.deviceManagerItem = deviceManagerItem;
    this.firstHiddenItem = firstHiddenItem;
    this.secondHiddenItem = secondHiddenItem;
    this.browserLinkItem = browserLinkItem;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSafetyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSafetyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the layout root, not the parent, comes back for bind; the addView
    // below does the attaching instead.
    View root = inflater.inflate(R.layout.activity_account_safety, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSafetyBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so a break here leaves the missing one in id for the
    // message below.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewFinder.findView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.phone_item;
      // A row under any of the SettingItem IDs that is another class throws ClassCastException at
      // this cast.
      SettingItem phoneItem = (SettingItem) ViewFinder.findView(rootView, id);
      if (phoneItem == null) {
        break missingId;
      }

      id = R.id.set_password_item;
      SettingItem setPasswordItem = (SettingItem) ViewFinder.findView(rootView, id);
      if (setPasswordItem == null) {
        break missingId;
      }

      id = R.id.device_manager_item;
      SettingItem deviceManagerItem = (SettingItem) ViewFinder.findView(rootView, id);
      if (deviceManagerItem == null) {
        break missingId;
      }

      id = R.id.first_hidden_item;
      // The two hidden items are taken as plain View with no cast, so any view class works under
      // these IDs.
      View firstHiddenItem = ViewFinder.findView(rootView, id);
      if (firstHiddenItem == null) {
        break missingId;
      }

      id = R.id.second_hidden_item;
      View secondHiddenItem = ViewFinder.findView(rootView, id);
      if (secondHiddenItem == null) {
        break missingId;
      }

      id = R.id.browser_link_item;
      SettingItem browserLinkItem = (SettingItem) ViewFinder.findView(rootView, id);
      if (browserLinkItem == null) {
        break missingId;
      }

      // The cast requires the root element of activity_account_safety to be a LinearLayout.
      return new ActivityAccountSafetyBinding((LinearLayout) rootView, backButton, phoneItem, setPasswordItem, deviceManagerItem, firstHiddenItem, secondHiddenItem, browserLinkItem);
    }
    // Reports the resource name rather than the number of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
