/*
 * Builds the view holder for activity_account_bind_phone, which holds a one-key login row, a
 * protocol check box, a verification code view and a loading view. The three inflate variants
 * differ only in their parent and attach flag: none, a parent to attach to, or both given
 * explicitly. All of them end in bind. bind checks twelve IDs in declaration order and throws a
 * NullPointerException naming the first one absent, so a layout lacking any of these IDs fails as
 * soon as it is bound.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.galbelor.zuiyouLite.ui.login.widget.LoginButtonNew;
import com.garnenix.us.maga.ui.auth.account.PhoneVerifyCodeHeadView;
import com.garnenix.us.maga.ui.auth.account.PhoneVerifyCodeNewView;
import com.garnenix.us.maga.ui.widget.LoadingView;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.activity_account_bind_phone that the code uses.
 */
public final class ActivityAccountBindPhoneBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View emptyView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final PhoneVerifyCodeHeadView headView;

  @NonNull
  public final LinearLayout oneKeyLayout;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final LoginButtonNew oneKeyButton;

  @NonNull
  public final TextView switchPhoneButton;

  @NonNull
  public final CheckBox protocolCheckBox;

  @NonNull
  public final TextView oneKeyProtocolText;

  @NonNull
  public final PhoneVerifyCodeNewView verifyCodeView;

  @NonNull
  public final LoadingView loadingView;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every view is non-null.
   */
  private ActivityAccountBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull View emptyView, @NonNull ImageView headerImage, @NonNull PhoneVerifyCodeHeadView headView, @NonNull LinearLayout oneKeyLayout, @NonNull TextView phoneNumberText, @NonNull LoginButtonNew oneKeyButton, @NonNull TextView switchPhoneButton, @NonNull CheckBox protocolCheckBox, @NonNull TextView oneKeyProtocolText, @NonNull PhoneVerifyCodeNewView verifyCodeView, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyView = emptyView;
    this.headerImage = headerImage;
    this.headView = headView;
    this.oneKeyLayout = oneKeyLayout;
    this.phoneNumberText = phoneNumberText;
    this.oneKeyButton = oneKeyButton;
    this.switchPhoneButton = switchPhoneButton;
    this.protocolCheckBox = protocolCheckBox;
    this.oneKeyProtocolText = oneKeyProtocolText;
    this.verifyCodeView = verifyCodeView;
    this.loadingView = loadingView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached and without a parent to resolve its layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Inflates and adds the layout to parent in one call; parent is used directly, so it has to be
    // a real container.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityAccountBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here, and the root is added by hand below, so that bind receives the
    // layout root rather than the parent LayoutInflater would return.
    View root = inflater.inflate(R.layout.activity_account_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that fails jumps past the return with id still set to the missing ID, which the
    // error message below reports.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewFinder.findView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = (View) ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = (ImageView) ViewFinder.findView(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.head_view;
      // The casts to the app's own view classes (this one, LoginButtonNew, PhoneVerifyCodeNewView,
      // LoadingView) throw ClassCastException if the layout puts a different class under these
      // IDs.
      PhoneVerifyCodeHeadView headView = (PhoneVerifyCodeHeadView) ViewFinder.findView(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.one_key_layout;
      LinearLayout oneKeyLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (oneKeyLayout == null) {
        break missingId;
      }

      id = R.id.phone_number_text;
      TextView phoneNumberText = (TextView) ViewFinder.findView(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.one_key_button;
      LoginButtonNew oneKeyButton = (LoginButtonNew) ViewFinder.findView(rootView, id);
      if (oneKeyButton == null) {
        break missingId;
      }

      id = R.id.switch_phone_button;
      TextView switchPhoneButton = (TextView) ViewFinder.findView(rootView, id);
      if (switchPhoneButton == null) {
        break missingId;
      }

      id = R.id.protocol_check_box;
      // Casting to CheckBox means the protocol agreement element in the layout must be a CheckBox
      // or a subclass of it.
      CheckBox protocolCheckBox = (CheckBox) ViewFinder.findView(rootView, id);
      if (protocolCheckBox == null) {
        break missingId;
      }

      id = R.id.one_key_protocol_text;
      TextView oneKeyProtocolText = (TextView) ViewFinder.findView(rootView, id);
      if (oneKeyProtocolText == null) {
        break missingId;
      }

      id = R.id.verify_code_view;
      PhoneVerifyCodeNewView verifyCodeView = (PhoneVerifyCodeNewView) ViewFinder.findView(rootView, id);
      if (verifyCodeView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = (LoadingView) ViewFinder.findView(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The layout root has to be a LinearLayout for this cast to succeed.
      return new ActivityAccountBindPhoneBinding((LinearLayout) rootView, backButton, emptyView, headerImage, headView, oneKeyLayout, phoneNumberText, oneKeyButton, switchPhoneButton, protocolCheckBox, oneKeyProtocolText, verifyCodeView, loadingView);
    }
    // Builds a readable message from the resource name of the first ID not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
