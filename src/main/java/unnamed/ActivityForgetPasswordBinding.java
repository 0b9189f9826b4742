/*
 * Binds the password-recovery layout: a LinearLayout root plus thirteen children, including a
 * phone field, an SMS field and three password fields of custom view types. The single-argument
 * inflate passes into the three-argument one, which inflates detached, attaches to the parent on
 * request, and then calls bind. bind looks up every child by ID in declaration order and throws
 * naming the first one that is absent. Because the constructor is private, every instance comes
 * from a complete lookup.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.widget.login.EditPasswordView;
import com.garnenix.us.maga.ui.widget.login.EditPhoneNumberView;
import com.garnenix.us.maga.ui.widget.login.EditSMSView;
import com.mobile.auth.R;

/**
 * Typed references to the views with an id in R.layout.activity_forget_password.
 */
public final class ActivityForgetPasswordBinding {

  /**
   * The view given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView accountTip;

  /**
   * phoneEdit and smsEdit are custom view classes. bind casts to them directly, so a different
   * class at those IDs throws ClassCastException.
   */
  @NonNull
  public final EditPhoneNumberView phoneEdit;

  @NonNull
  public final EditSMSView smsEdit;

  @NonNull
  public final TextView oldPasswordLabel;

  /**
   * oldPasswordEdit, newPasswordEdit and confirmPasswordEdit share the EditPasswordView type. They
   * are told apart only by the ID bind finds them under, so swapping IDs in the layout would swap
   * fields silently.
   */
  @NonNull
  public final EditPasswordView oldPasswordEdit;

  @NonNull
  public final TextView oldPasswordError;

  @NonNull
  public final EditPasswordView newPasswordEdit;

  @NonNull
  public final TextView passwordTip;

  @NonNull
  public final EditPasswordView confirmPasswordEdit;

  @NonNull
  public final TextView passwordMismatch;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView modeSwitch;

  /**
   * Private: bind is the only caller, and it passes only non-null views.
   */
  private ActivityForgetPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView accountTip, @NonNull EditPhoneNumberView phoneEdit, @NonNull EditSMSView smsEdit, @NonNull TextView oldPasswordLabel, @NonNull EditPasswordView oldPasswordEdit, @NonNull TextView oldPasswordError, @NonNull EditPasswordView newPasswordEdit, @NonNull TextView passwordTip, @NonNull EditPasswordView confirmPasswordEdit, @NonNull TextView passwordMismatch, @NonNull TextView submitButton, @NonNull TextView modeSwitch) {
    this.rootView = rootView;
    this.title = title;
    this.accountTip = accountTip;
    this.phoneEdit = phoneEdit;
    this.smsEdit = smsEdit;
    this.oldPasswordLabel = oldPasswordLabel;
    this.oldPasswordEdit = oldPasswordEdit;
    this.oldPasswordError = oldPasswordError;
    this.newPasswordEdit = newPasswordEdit;
    this.passwordTip = passwordTip;
    this.confirmPasswordEdit = confirmPasswordEdit;
    this.passwordMismatch = passwordMismatch;
    this.submitButton = submitButton;
    this.modeSwitch = modeSwitch;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; no two-argument overload exists here, so attaching needs the
   * three-argument call.
   */
  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false, because addView below dereferences
   * it.
   */
  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching while still letting a non-null parent shape the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    // Attaching is done here explicitly, after inflation, so the root becomes the last child of
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so at the throw it holds the ID that returned null.
    int id;
    // Leaving this block by break means a view was not found; the return at its end is reached
    // only when all thirteen were.
    missingId: {
      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.account_tip;
      TextView accountTip = (TextView) ViewFinder.findView(rootView, id);
      if (accountTip == null) {
        break missingId;
      }

      id = R.id.phone_edit;
      EditPhoneNumberView phoneEdit = (EditPhoneNumberView) ViewFinder.findView(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.sms_edit;
      EditSMSView smsEdit = (EditSMSView) ViewFinder.findView(rootView, id);
      if (smsEdit == null) {
        break missingId;
      }

      id = R.id.old_password_label;
      TextView oldPasswordLabel = (TextView) ViewFinder.findView(rootView, id);
      if (oldPasswordLabel == null) {
        break missingId;
      }

      // Example: with title through old_password_label present and old_password_edit absent, id is
      // R.id.old_password_edit at the break, the message names it, and the remaining six lookups
      // never run.
      id = R.id.old_password_edit;
      EditPasswordView oldPasswordEdit = (EditPasswordView) ViewFinder.findView(rootView, id);
      if (oldPasswordEdit == null) {
        break missingId;
      }

      id = R.id.old_password_error;
      TextView oldPasswordError = (TextView) ViewFinder.findView(rootView, id);
      if (oldPasswordError == null) {
        break missingId;
      }

      id = R.id.new_password_edit;
      EditPasswordView newPasswordEdit = (EditPasswordView) ViewFinder.findView(rootView, id);
      if (newPasswordEdit == null) {
        break missingId;
      }

      id = R.id.password_tip;
      TextView passwordTip = (TextView) ViewFinder.findView(rootView, id);
      if (passwordTip == null) {
        break missingId;
      }

      id = R.id.confirm_password_edit;
      EditPasswordView confirmPasswordEdit = (EditPasswordView) ViewFinder.findView(rootView, id);
      if (confirmPasswordEdit == null) {
        break missingId;
      }

      id = R.id.password_mismatch;
      TextView passwordMismatch = (TextView) ViewFinder.findView(rootView, id);
      if (passwordMismatch == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = (TextView) ViewFinder.findView(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.mode_switch;
      TextView modeSwitch = (TextView) ViewFinder.findView(rootView, id);
      if (modeSwitch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type throws ClassCastException here.
      return new ActivityForgetPasswordBinding((LinearLayout) rootView, title, accountTip, phoneEdit, smsEdit, oldPasswordLabel, oldPasswordEdit, oldPasswordError, newPasswordEdit, passwordTip, confirmPasswordEdit, passwordMismatch, submitButton, modeSwitch);
    }
    // The failing ID is resolved to its resource name, and thrown as a NullPointerException with
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
