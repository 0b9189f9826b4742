/*
 * Builds a holder for activity_login_device_manager: the back image, two verify-code views and the
 * device RecyclerView, all under a LinearLayout root. The constructor is private, so instances
 * come only from bind, called directly or through inflate. bind returns a binding only when all
 * four views are found and cast to their field types.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.ui.auth.account.PhoneVerifyCodeHeadView;
import com.garnenix.us.maga.ui.auth.account.PhoneVerifyCodeNewView;
import com.mobile.auth.R;

/**
 * Typed references to the views with an id in R.layout.activity_login_device_manager.
 */
public final class ActivityLoginDeviceManagerBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * headView and verifyCodeView use custom view classes. The casts in bind require the layout to
   * declare exactly these classes or subclasses of them at those IDs, or ClassCastException
   * follows.
   */
  @NonNull
  public final PhoneVerifyCodeHeadView headView;

  @NonNull
  public final PhoneVerifyCodeNewView verifyCodeView;

  @NonNull
  public final RecyclerView deviceList;

  private ActivityLoginDeviceManagerBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull PhoneVerifyCodeHeadView headView, @NonNull PhoneVerifyCodeNewView verifyCodeView, @NonNull RecyclerView deviceList) {
    this.rootView = rootView;
    this.back = back;
    this.headView = headView;
    this.verifyCodeView = verifyCodeView;
    this.deviceList = deviceList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for LayoutParams but never attached by the inflater; when
    // attachToParent is true, addView does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_login_device_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginDeviceManagerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run back, head_view, verify_code_view, device_list. A break leaves id at the first
    // absent one, so if both head_view and device_list are missing, only head_view is reported.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.head_view;
      PhoneVerifyCodeHeadView headView = (PhoneVerifyCodeHeadView) ViewFinder.findView(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.verify_code_view;
      PhoneVerifyCodeNewView verifyCodeView = (PhoneVerifyCodeNewView) ViewFinder.findView(rootView, id);
      if (verifyCodeView == null) {
        break missingId;
      }

      id = R.id.device_list;
      RecyclerView deviceList = (RecyclerView) ViewFinder.findView(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      return new ActivityLoginDeviceManagerBinding((LinearLayout) rootView, back, headView, verifyCodeView, deviceList);
    }
    // Converts the stored numeric ID into its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
