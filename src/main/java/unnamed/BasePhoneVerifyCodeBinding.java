/*
 * Binds the phone verification-code screen's layout to typed fields. inflate builds the view tree
 * and hands its root to bind. bind looks up the back button, the two title lines, the code entry
 * view and the hint by id, and stores them in one immutable holder. The root itself must be the
 * layout's LinearLayout. A view missing from the tree stops binding with a NullPointerException
 * naming its id.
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
import com.garnenix.us.maga.ui.auth.account.VerificationCodeView;
import com.mobile.auth.R;

/**
 * Typed references to the views with an id in R.layout.base_phone_verify_code.
 */
public final class BasePhoneVerifyCodeBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final VerificationCodeView verificationCode;

  @NonNull
  public final TextView getVerificationCodeHint;

  /**
   * Private, so instances come only from bind, which has already checked that each view is
   * present.
   */
  private BasePhoneVerifyCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull TextView titleText, @NonNull TextView subTitleText, @NonNull VerificationCodeView verificationCode, @NonNull TextView getVerificationCodeHint) {
    this.rootView = rootView;
    this.back = back;
    this.titleText = titleText;
    this.subTitleText = subTitleText;
    this.verificationCode = verificationCode;
    this.getVerificationCodeHint = getVerificationCodeHint;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasePhoneVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasePhoneVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params. Attaching is
    // done by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.base_phone_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasePhoneVerifyCodeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. When a lookup fails, the break leaves it set to that id, so
    // the message below names the first missing view in this order.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findView(rootView, id);
      if (titleText == null) {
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

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new BasePhoneVerifyCodeBinding((LinearLayout) rootView, back, titleText, subTitleText, verificationCode, getVerificationCodeHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
