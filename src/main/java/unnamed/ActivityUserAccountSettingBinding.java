/*
 * Wraps the activity_user_account_setting layout: bind finds a back ImageView, three SettingItem
 * rows and a logout TextView by id under a LinearLayout root, and inflate creates that tree first.
 * A binding is built only by bind, through the private constructor, after all five lookups
 * succeed. Otherwise bind throws, naming the first missing id.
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
 * Holds typed references to the views of R.layout.activity_user_account_setting that the code uses.
 */
public final class ActivityUserAccountSettingBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * The three SettingItem fields need the layout to use that custom class under these ids, because
   * bind casts to it.
   */
  @NonNull
  public final SettingItem bindPhone;

  @NonNull
  public final SettingItem password;

  @NonNull
  public final SettingItem personalInfoExport;

  @NonNull
  public final TextView logout;

  private ActivityUserAccountSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull SettingItem bindPhone, @NonNull SettingItem password, @NonNull SettingItem personalInfoExport, @NonNull TextView logout) {
    this.rootView = rootView;
    this.back = back;
    this.bindPhone = bindPhone;
    this.password = password;
    this.personalInfoExport = personalInfoExport;
    this.logout = logout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAccountSettingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches; parent must be non-null because the three-argument form calls addView on
    // it.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityUserAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the result is the layout root itself, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_user_account_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAccountSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order back, bind_phone, password, personal_info_export, logout. id tracks
    // the current one, so the break below reports the first that is missing.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bind_phone;
      SettingItem bindPhone = (SettingItem) ViewFinder.findView(rootView, id);
      if (bindPhone == null) {
        break missingId;
      }

      id = R.id.password;
      SettingItem password = (SettingItem) ViewFinder.findView(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.personal_info_export;
      SettingItem personalInfoExport = (SettingItem) ViewFinder.findView(rootView, id);
      if (personalInfoExport == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = (TextView) ViewFinder.findView(rootView, id);
      if (logout == null) {
        break missingId;
      }

      return new ActivityUserAccountSettingBinding((LinearLayout) rootView, back, bindPhone, password, personalInfoExport, logout);
    }
    // getResourceName gives the id's full package:type/name, so the message points to the exact
    // missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
