/*
 * Binds the views of phone_verify_code_new_view under a ConstraintLayout root. These are a tip
 * row, a phone input group with country code, divider and password field, a verification-code view
 * with its send view, and the submit button. They also include the login-mode switch icon and
 * text, option and agreement views, and the view with ID noop_view. inflate creates the tree and
 * passes the root to bind. bind makes nineteen lookups over eighteen distinct IDs, casting each
 * result to its field's type. The first null result ends in a NullPointerException naming that ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import cn.galbelor.zuiyouLite.ui.login.widget.LoginButtonNew;
import com.garnenix.us.maga.ui.auth.account.VerificationCodeView;
import com.mobile.auth.R;

/**
 * Typed references to the views with an id in R.layout.phone_verify_code_new_view.
 */
public final class PhoneVerifyCodeNewViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final LinearLayout phoneInputGroup;

  @NonNull
  public final TextView countryCodeText;

  @NonNull
  public final EditText phoneInput;

  /**
   * Bound as a plain View, so bind does no cast and accepts any view type at this ID.
   */
  @NonNull
  public final View phoneInputDivider;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final VerificationCodeView verificationCode;

  /**
   * Typed as TextView, so the cast in bind accepts any TextView subclass, including Button.
   */
  @NonNull
  public final TextView sendCodeButton;

  @NonNull
  public final LoginButtonNew submitButton;

  /**
   * Filled from a second lookup of R.id.submit_button, the same ID as submitButton.
   */
  @NonNull
  public final LoginButtonNew loginButton;

  @NonNull
  public final ImageView switchLoginModeIcon;

  @NonNull
  public final TextView switchLoginModeText;

  @NonNull
  public final TextView loginWayView;

  @NonNull
  public final LinearLayout extraOptionView;

  @NonNull
  public final ImageView bindProtocolCheckboxBelow;

  @NonNull
  public final TextView agreementView;

  @NonNull
  public final TextView protocolText;

  /**
   * Bound as a plain View, like phoneInputDivider. Its lookup is the last one in bind.
   */
  @NonNull
  public final View noopView;

  /**
   * Private: bind is the only caller, and it calls this only after all nineteen lookups have
   * returned non-null.
   */
  private PhoneVerifyCodeNewViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView tipIcon, @NonNull TextView tipText, @NonNull LinearLayout phoneInputGroup, @NonNull TextView countryCodeText, @NonNull EditText phoneInput, @NonNull View phoneInputDivider, @NonNull EditText passwordInput, @NonNull VerificationCodeView verificationCode, @NonNull TextView sendCodeButton, @NonNull LoginButtonNew submitButton, @NonNull LoginButtonNew loginButton, @NonNull ImageView switchLoginModeIcon, @NonNull TextView switchLoginModeText, @NonNull TextView loginWayView, @NonNull LinearLayout extraOptionView, @NonNull ImageView bindProtocolCheckboxBelow, @NonNull TextView agreementView, @NonNull TextView protocolText, @NonNull View noopView) {
    this.rootView = rootView;
    this.tipIcon = tipIcon;
    this.tipText = tipText;
    this.phoneInputGroup = phoneInputGroup;
    this.countryCodeText = countryCodeText;
    this.phoneInput = phoneInput;
    this.phoneInputDivider = phoneInputDivider;
    this.passwordInput = passwordInput;
    this.verificationCode = verificationCode;
    this.sendCodeButton = sendCodeButton;
    this.submitButton = submitButton;
    this.loginButton = loginButton;
    this.switchLoginModeIcon = switchLoginModeIcon;
    this.switchLoginModeText = switchLoginModeText;
    this.loginWayView = loginWayView;
    this.extraOptionView = extraOptionView;
    this.bindProtocolCheckboxBelow = bindProtocolCheckboxBelow;
    this.agreementView = agreementView;
    this.protocolText = protocolText;
    this.noopView = noopView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneVerifyCodeNewViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneVerifyCodeNewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own ConstraintLayout root, which bind
    // needs. Attaching, if asked for, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.phone_verify_code_new_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneVerifyCodeNewViewBinding bind(@NonNull View rootView) {
    int id;
    // Each break below leaves id on the failed lookup, so the message after this block names the
    // first missing view.
    missingId: {
      id = R.id.tip_icon;
      ImageView tipIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (tipIcon == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = (TextView) ViewFinder.findView(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.phone_input_group;
      LinearLayout phoneInputGroup = (LinearLayout) ViewFinder.findView(rootView, id);
      if (phoneInputGroup == null) {
        break missingId;
      }

      id = R.id.country_code_text;
      TextView countryCodeText = (TextView) ViewFinder.findView(rootView, id);
      if (countryCodeText == null) {
        break missingId;
      }

      id = R.id.phone_input;
      EditText phoneInput = (EditText) ViewFinder.findView(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phone_input_divider;
      // No cast here, so a missing divider is the only way this step can fail.
      View phoneInputDivider = ViewFinder.findView(rootView, id);
      if (phoneInputDivider == null) {
        break missingId;
      }

      id = R.id.password_input;
      EditText passwordInput = (EditText) ViewFinder.findView(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.verification_code;
      VerificationCodeView verificationCode = (VerificationCodeView) ViewFinder.findView(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      id = R.id.send_code_button;
      TextView sendCodeButton = (TextView) ViewFinder.findView(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      LoginButtonNew submitButton = (LoginButtonNew) ViewFinder.findView(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // the controller's login button is the view's submit button: one button, as in the app's two bindings of this layout
      id = R.id.submit_button;
      LoginButtonNew loginButton = (LoginButtonNew) ViewFinder.findView(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.switch_login_mode_icon;
      ImageView switchLoginModeIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (switchLoginModeIcon == null) {
        break missingId;
      }

      id = R.id.switch_login_mode_text;
      TextView switchLoginModeText = (TextView) ViewFinder.findView(rootView, id);
      if (switchLoginModeText == null) {
        break missingId;
      }

      id = R.id.login_way_view;
      TextView loginWayView = (TextView) ViewFinder.findView(rootView, id);
      if (loginWayView == null) {
        break missingId;
      }

      id = R.id.extra_option_view;
      LinearLayout extraOptionView = (LinearLayout) ViewFinder.findView(rootView, id);
      if (extraOptionView == null) {
        break missingId;
      }

      id = R.id.bind_protocol_checkbox_below;
      ImageView bindProtocolCheckboxBelow = (ImageView) ViewFinder.findView(rootView, id);
      if (bindProtocolCheckboxBelow == null) {
        break missingId;
      }

      id = R.id.agreement_view;
      TextView agreementView = (TextView) ViewFinder.findView(rootView, id);
      if (agreementView == null) {
        break missingId;
      }

      id = R.id.protocol_text;
      TextView protocolText = (TextView) ViewFinder.findView(rootView, id);
      if (protocolText == null) {
        break missingId;
      }

      id = R.id.noop_view;
      View noopView = ViewFinder.findView(rootView, id);
      if (noopView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. submitButton and loginButton are passed as two
      // arguments, taken from the two lookups of submit_button.
      return new PhoneVerifyCodeNewViewBinding((ConstraintLayout) rootView, tipIcon, tipText, phoneInputGroup, countryCodeText, phoneInput, phoneInputDivider, passwordInput, verificationCode, sendCodeButton, submitButton, loginButton, switchLoginModeIcon, switchLoginModeText, loginWayView, extraOptionView, bindProtocolCheckboxBelow, agreementView, protocolText, noopView);
    }
    // Example: if only noop_view is absent, all eighteen earlier lookups pass, and the message
    // names noop_view, the last ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
