/*
 * Gives typed access to the views of view_phone_login under a RelativeLayout root: phone entry
 * with region code, a password row, a verification-code row with its request button, a switch
 * panel and the bind_protocol checkbox with its hint. inflate creates the tree and passes the root
 * to bind. bind walks eighteen IDs in a fixed order and casts each view it finds to its field's
 * type. The first ID that yields null stops the walk and is reported in a NullPointerException.
 * The constructor is private, so bind is the only way to get an instance, and every field is
 * non-null once it returns.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.galbelor.zuiyouLite.ui.login.widget.LoginButtonNew;
import com.garnenix.us.maga.ui.auth.account.VerificationCodeView;
import com.mobile.auth.R;

/**
 * Typed references to the views with an id in R.layout.view_phone_login.
 */
public final class PhoneLoginViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  /**
   * Found under R.id.phone_login_panel, so this field's name does not match its ID.
   */
  @NonNull
  public final LinearLayout phoneLoginView;

  @NonNull
  public final TextView regionCode;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final ImageView phoneInputClear;

  @NonNull
  public final LinearLayout editPwLayout;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ImageView pwInputClear;

  @NonNull
  public final ImageView pwEye;

  @NonNull
  public final TextView forgetPw;

  @NonNull
  public final LinearLayout verifyCodeWrap;

  /**
   * The layout must declare a VerificationCodeView, or a subclass of it, at verification_code, or
   * the cast in bind throws.
   */
  @NonNull
  public final VerificationCodeView verificationCode;

  @NonNull
  public final TextView resendCodeText;

  /**
   * Holds the view with ID get_verify_code, which must be a LoginButtonNew.
   */
  @NonNull
  public final LoginButtonNew getVerifyCode;

  @NonNull
  public final LinearLayout switchPanel;

  @NonNull
  public final ImageView icSwitchPaOrPhone;

  @NonNull
  public final TextView switchPaOrPhone;

  @NonNull
  public final ImageView bindProtocolCheckboxBelow;

  @NonNull
  public final TextView bindProtocolHintBelow;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is ever null.
   */
  private PhoneLoginViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout phoneLoginView, @NonNull TextView regionCode, @NonNull EditText phoneInput, @NonNull ImageView phoneInputClear, @NonNull LinearLayout editPwLayout, @NonNull EditText passwordInput, @NonNull ImageView pwInputClear, @NonNull ImageView pwEye, @NonNull TextView forgetPw, @NonNull LinearLayout verifyCodeWrap, @NonNull VerificationCodeView verificationCode, @NonNull TextView resendCodeText, @NonNull LoginButtonNew getVerifyCode, @NonNull LinearLayout switchPanel, @NonNull ImageView icSwitchPaOrPhone, @NonNull TextView switchPaOrPhone, @NonNull ImageView bindProtocolCheckboxBelow, @NonNull TextView bindProtocolHintBelow) {
    this.rootView = rootView;
    this.phoneLoginView = phoneLoginView;
    this.regionCode = regionCode;
    this.phoneInput = phoneInput;
    this.phoneInputClear = phoneInputClear;
    this.editPwLayout = editPwLayout;
    this.passwordInput = passwordInput;
    this.pwInputClear = pwInputClear;
    this.pwEye = pwEye;
    this.forgetPw = forgetPw;
    this.verifyCodeWrap = verifyCodeWrap;
    this.verificationCode = verificationCode;
    this.resendCodeText = resendCodeText;
    this.getVerifyCode = getVerifyCode;
    this.switchPanel = switchPanel;
    this.icSwitchPaOrPhone = icSwitchPaOrPhone;
    this.switchPaOrPhone = switchPaOrPhone;
    this.bindProtocolCheckboxBelow = bindProtocolCheckboxBelow;
    this.bindProtocolHintBelow = bindProtocolHintBelow;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneLoginViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneLoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout's own RelativeLayout root. bind
    // needs that root; an attaching inflate would return parent instead.
    View root = inflater.inflate(R.layout.view_phone_login, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneLoginViewBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check below jumps past the return, with id left on the lookup that failed.
    missingId: {
      id = R.id.phone_login_panel;
      // A view of the wrong type throws a ClassCastException here; only a null result takes the
      // missing-ID path.
      LinearLayout phoneLoginView = (LinearLayout) ViewFinder.findView(rootView, id);
      if (phoneLoginView == null) {
        break missingId;
      }

      id = R.id.region_code;
      TextView regionCode = (TextView) ViewFinder.findView(rootView, id);
      if (regionCode == null) {
        break missingId;
      }

      id = R.id.phone_input;
      EditText phoneInput = (EditText) ViewFinder.findView(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phone_input_clear;
      ImageView phoneInputClear = (ImageView) ViewFinder.findView(rootView, id);
      if (phoneInputClear == null) {
        break missingId;
      }

      id = R.id.edit_pw_layout;
      LinearLayout editPwLayout = (LinearLayout) ViewFinder.findView(rootView, id);
      if (editPwLayout == null) {
        break missingId;
      }

      id = R.id.password_input;
      EditText passwordInput = (EditText) ViewFinder.findView(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.pw_input_clear;
      ImageView pwInputClear = (ImageView) ViewFinder.findView(rootView, id);
      if (pwInputClear == null) {
        break missingId;
      }

      id = R.id.pw_eye;
      ImageView pwEye = (ImageView) ViewFinder.findView(rootView, id);
      if (pwEye == null) {
        break missingId;
      }

      id = R.id.forget_pw;
      TextView forgetPw = (TextView) ViewFinder.findView(rootView, id);
      if (forgetPw == null) {
        break missingId;
      }

      id = R.id.verify_code_wrap;
      LinearLayout verifyCodeWrap = (LinearLayout) ViewFinder.findView(rootView, id);
      if (verifyCodeWrap == null) {
        break missingId;
      }

      id = R.id.verification_code;
      VerificationCodeView verificationCode = (VerificationCodeView) ViewFinder.findView(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      id = R.id.resend_code_text;
      TextView resendCodeText = (TextView) ViewFinder.findView(rootView, id);
      if (resendCodeText == null) {
        break missingId;
      }

      id = R.id.get_verify_code;
      LoginButtonNew getVerifyCode = (LoginButtonNew) ViewFinder.findView(rootView, id);
      if (getVerifyCode == null) {
        break missingId;
      }

      id = R.id.switch_panel;
      LinearLayout switchPanel = (LinearLayout) ViewFinder.findView(rootView, id);
      if (switchPanel == null) {
        break missingId;
      }

      id = R.id.ic_switch_pa_or_phone;
      ImageView icSwitchPaOrPhone = (ImageView) ViewFinder.findView(rootView, id);
      if (icSwitchPaOrPhone == null) {
        break missingId;
      }

      id = R.id.switch_pa_or_phone;
      TextView switchPaOrPhone = (TextView) ViewFinder.findView(rootView, id);
      if (switchPaOrPhone == null) {
        break missingId;
      }

      id = R.id.bind_protocol_checkbox_below;
      ImageView bindProtocolCheckboxBelow = (ImageView) ViewFinder.findView(rootView, id);
      if (bindProtocolCheckboxBelow == null) {
        break missingId;
      }

      id = R.id.bind_protocol_hint_below;
      TextView bindProtocolHintBelow = (TextView) ViewFinder.findView(rootView, id);
      if (bindProtocolHintBelow == null) {
        break missingId;
      }

      // By this point every local is non-null. The root is cast to RelativeLayout, so the layout's
      // root element must be one.
      return new PhoneLoginViewBinding((RelativeLayout) rootView, phoneLoginView, regionCode, phoneInput, phoneInputClear, editPwLayout, passwordInput, pwInputClear, pwEye, forgetPw, verifyCodeWrap, verificationCode, resendCodeText, getVerifyCode, switchPanel, icSwitchPaOrPhone, switchPaOrPhone, bindProtocolCheckboxBelow, bindProtocolHintBelow);
    }
    // Example: if the first seven lookups succeed and pw_eye is absent, id still holds
    // R.id.pw_eye. getResourceName turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
