/*
 * Wraps the password setup layout so code can reach its views through typed, final fields. inflate
 * builds the tree and forwards it to bind. bind checks eight IDs in order, casts each to its
 * expected class, and calls the private constructor only when all are present. The first missing
 * ID stops the sequence with a NullPointerException that names it, so no half-filled binding is
 * ever returned. The binding stays tied to the single tree it was made from.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.galbelor.zuiyouLite.ui.login.widget.LoginButtonNew;
import com.garnenix.us.maga.ui.auth.account.PhoneVerifyCodeHeadView;
import com.garnenix.us.maga.ui.auth.account.PhoneVerifyCodeNewView;
import com.garnenix.us.maga.ui.widget.LoadingView;
import com.mobile.auth.R;

/**
 * Typed references to the views with an id in R.layout.activity_set_password.
 */
public final class ActivitySetPasswordBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as an ImageView here, so the layout must place an ImageView or a subclass under
   * close_view.
   */
  @NonNull
  public final ImageView closeView;

  @NonNull
  public final PhoneVerifyCodeHeadView headView;

  @NonNull
  public final PhoneVerifyCodeNewView phoneVerifyCodeView;

  @NonNull
  public final LinearLayout passwordContainer;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final LoginButtonNew loginButton;

  @NonNull
  public final LoadingView loadingView;

  /**
   * Private, so bind is the only path that creates instances, and it rejects any null view first.
   */
  private ActivitySetPasswordBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeView, @NonNull PhoneVerifyCodeHeadView headView, @NonNull PhoneVerifyCodeNewView phoneVerifyCodeView, @NonNull LinearLayout passwordContainer, @NonNull EditText etPassword, @NonNull EditText etConfirmPassword, @NonNull LoginButtonNew loginButton, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.headView = headView;
    this.phoneVerifyCodeView = phoneVerifyCodeView;
    this.passwordContainer = passwordContainer;
    this.etPassword = etPassword;
    this.etConfirmPassword = etConfirmPassword;
    this.loginButton = loginButton;
    this.loadingView = loadingView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the result is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here. attachToParent true requires
    // parent to be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // A break at any lookup skips the remaining ones and goes straight to the throw after the
    // block.
    missingId: {
      id = R.id.close_view;
      ImageView closeView = (ImageView) ViewFinder.findView(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.head_view;
      // The view found under head_view must be of the declared custom class, or this cast throws
      // ClassCastException before the null check runs.
      PhoneVerifyCodeHeadView headView = (PhoneVerifyCodeHeadView) ViewFinder.findView(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.phone_verify_code_view;
      PhoneVerifyCodeNewView phoneVerifyCodeView = (PhoneVerifyCodeNewView) ViewFinder.findView(rootView, id);
      if (phoneVerifyCodeView == null) {
        break missingId;
      }

      id = R.id.password_container;
      LinearLayout passwordContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = (EditText) ViewFinder.findView(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      EditText etConfirmPassword = (EditText) ViewFinder.findView(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.login_button;
      LoginButtonNew loginButton = (LoginButtonNew) ViewFinder.findView(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = (LoadingView) ViewFinder.findView(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // All eight lookups succeeded; the root must also be a LinearLayout for this cast to pass.
      return new ActivitySetPasswordBinding((LinearLayout) rootView, closeView, headView, phoneVerifyCodeView, passwordContainer, etPassword, etConfirmPassword, loginButton, loadingView);
    }
    // id still holds the failing ID. For example, if et_confirm_password were absent, the message
    // would end with id/et_confirm_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
