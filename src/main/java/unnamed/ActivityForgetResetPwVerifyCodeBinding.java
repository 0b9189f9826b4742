/*
 * Binds the verification-code screen of the reset-password flow and returns its LinearLayout root
 * plus eight children, two of them custom view classes from other packages. inflate builds the
 * tree without attaching, adds it to a parent if asked, and passes it to bind. bind resolves the
 * children one by one and throws with the first absent view's name, so an instance always carries
 * every view.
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
import cn.galbelor.zuiyouLite.ui.login.widget.LoginButtonNew;
import com.garnenix.us.maga.ui.auth.account.VerificationCodeView;
import com.mobile.auth.R;

/**
 * Typed references to the views with an id in R.layout.activity_forget_reset_pw_verify_code.
 */
public final class ActivityForgetResetPwVerifyCodeBinding {

  /**
   * The object bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView subTitleText;

  /**
   * bind casts directly to VerificationCodeView, so another class at verification_code throws
   * ClassCastException.
   */
  @NonNull
  public final VerificationCodeView verificationCode;

  @NonNull
  public final TextView getVerificationCodeHint;

  @NonNull
  public final ImageView bindProtocolCheckboxBelow;

  @NonNull
  public final TextView bindProtocolTextBelow;

  /**
   * Typed as LoginButtonNew from a separate package, and cast to that type in bind.
   */
  @NonNull
  public final LoginButtonNew getVerifyCode;

  /**
   * Only bind calls this private constructor, and only after all eight lookups returned non-null.
   */
  private ActivityForgetResetPwVerifyCodeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ImageView back, @NonNull TextView subTitleText, @NonNull VerificationCodeView verificationCode, @NonNull TextView getVerificationCodeHint, @NonNull ImageView bindProtocolCheckboxBelow, @NonNull TextView bindProtocolTextBelow, @NonNull LoginButtonNew getVerifyCode) {
    this.rootView = rootView;
    this.container = container;
    this.back = back;
    this.subTitleText = subTitleText;
    this.verificationCode = verificationCode;
    this.getVerificationCodeHint = getVerificationCodeHint;
    this.bindProtocolCheckboxBelow = bindProtocolCheckboxBelow;
    this.bindProtocolTextBelow = bindProtocolTextBelow;
    this.getVerifyCode = getVerifyCode;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes null and false, so the root stays detached and gets no parent layout params.
   */
  @NonNull
  public static ActivityForgetResetPwVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetResetPwVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the explicit addView on the next branch does that when requested.
    View root = inflater.inflate(R.layout.activity_forget_reset_pw_verify_code, parent, false);
    // parent is dereferenced only here, so it must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetResetPwVerifyCodeBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here to the throw; getting through all of them returns the binding.
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.sub_title_text;
      TextView subTitleText = (TextView) ViewFinder.findView(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.verification_code;
      VerificationCodeView verificationCode = (VerificationCodeView) ViewFinder.findView(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      id = R.id.get_verification_code_hint;
      TextView getVerificationCodeHint = (TextView) ViewFinder.findView(rootView, id);
      if (getVerificationCodeHint == null) {
        break missingId;
      }

      id = R.id.bind_protocol_checkbox_below;
      ImageView bindProtocolCheckboxBelow = (ImageView) ViewFinder.findView(rootView, id);
      if (bindProtocolCheckboxBelow == null) {
        break missingId;
      }

      id = R.id.bind_protocol_text_below;
      TextView bindProtocolTextBelow = (TextView) ViewFinder.findView(rootView, id);
      if (bindProtocolTextBelow == null) {
        break missingId;
      }

      // Example: if the first seven views are found and get_verify_code is not, id is
      // R.id.get_verify_code and the exception names it.
      id = R.id.get_verify_code;
      LoginButtonNew getVerifyCode = (LoginButtonNew) ViewFinder.findView(rootView, id);
      if (getVerifyCode == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityForgetResetPwVerifyCodeBinding((LinearLayout) rootView, container, back, subTitleText, verificationCode, getVerificationCodeHint, bindProtocolCheckboxBelow, bindProtocolTextBelow, getVerifyCode);
    }
    // Turns the ID still held in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
