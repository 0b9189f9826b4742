/*
 * Binds the user_system_permission screen: a LinearLayout root holding a back ImageView and two
 * SettingItem rows, notify and album. bind looks the three up by ID in that order and builds the
 * holder only if all exist. Otherwise it throws a NullPointerException naming the first missing
 * ID.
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
 * Holds typed references to the views of R.layout.user_system_permission that the code uses.
 */
public final class UserSystemPermissionBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final SettingItem notify;

  @NonNull
  public final SettingItem album;

  /**
   * The constructor is private, so instances come only from bind, after every view was found.
   */
  private UserSystemPermissionBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull SettingItem notify, @NonNull SettingItem album) {
    this.rootView = rootView;
    this.back = back;
    this.notify = notify;
    this.album = album;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSystemPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSystemPermissionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  /**
   * parent goes to the inflater for layout params only. addView attaches the root when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static UserSystemPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_system_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSystemPermissionBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on a break it holds the ID that failed. For example, it
    // holds album when back and notify exist but album does not.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.notify;
      SettingItem notify = (SettingItem) ViewFinder.findView(rootView, id);
      if (notify == null) {
        break missingId;
      }

      id = R.id.album;
      SettingItem album = (SettingItem) ViewFinder.findView(rootView, id);
      if (album == null) {
        break missingId;
      }

      return new UserSystemPermissionBinding((LinearLayout) rootView, back, notify, album);
    }
    // The message is built from the ID's resource name in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
