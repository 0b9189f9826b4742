/*
 * Collects the views of the security center layout into one object. inflate creates the tree and
 * always routes it through bind. bind checks five IDs in order and calls the private constructor
 * only when all are present; otherwise the first absent ID becomes a NullPointerException naming
 * it. Once built, a binding's fields never change.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.widget.item.SettingItem;
import com.mobile.auth.R;

/**
 * Typed references to the views with an id in R.layout.activity_security_center.
 */
public final class ActivitySecurityCenterBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final SettingItem bindPhoneItem;

  /**
   * A plain View, so any view class is accepted under this ID without a cast.
   */
  @NonNull
  public final View forgetPasswordDivider;

  @NonNull
  public final SettingItem forgetPasswordItem;

  /**
   * Private, so every instance has passed bind's null checks.
   */
  private ActivitySecurityCenterBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout titleBar, @NonNull ImageView backButton, @NonNull SettingItem bindPhoneItem, @NonNull View forgetPasswordDivider, @NonNull SettingItem forgetPasswordItem) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.backButton = backButton;
    this.bindPhoneItem = bindPhoneItem;
    this.forgetPasswordDivider = forgetPasswordDivider;
    this.forgetPasswordItem = forgetPasswordItem;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result stays detached until the caller adds
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. When attachToParent is true, the addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_security_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityCenterBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a break lands after this block it identifies the
    // missing view.
    missingId: {
      id = R.id.title_bar;
      RelativeLayout titleBar = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewFinder.findView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bind_phone_item;
      SettingItem bindPhoneItem = (SettingItem) ViewFinder.findView(rootView, id);
      if (bindPhoneItem == null) {
        break missingId;
      }

      id = R.id.forget_password_divider;
      View forgetPasswordDivider = ViewFinder.findView(rootView, id);
      if (forgetPasswordDivider == null) {
        break missingId;
      }

      id = R.id.forget_password_item;
      SettingItem forgetPasswordItem = (SettingItem) ViewFinder.findView(rootView, id);
      if (forgetPasswordItem == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new ActivitySecurityCenterBinding((LinearLayout) rootView, titleBar, backButton, bindPhoneItem, forgetPasswordDivider, forgetPasswordItem);
    }
    // The resource name is read from rootView's own Resources and used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
