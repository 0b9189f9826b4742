/*
 * Wraps the activity_user_account_login layout, binding nine views by id: three custom input views
 * (EditPhoneNumberView, EditSMSView, EditPasswordView) and one kept as a plain View. inflate
 * creates the tree unattached and optionally adds it to a parent, then bind resolves each id in a
 * fixed order. The constructor is private, so a binding exists only after every lookup has
 * succeeded. Otherwise the first id that comes back null is named in a NullPointerException.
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
 * Typed references to the views with an id in R.layout.activity_user_account_login.
 */
public final class ActivityUserAccountLoginBinding {

  @NonNull
  public final LinearLayout rootView;

  /**
   * These are custom widget types: bind casts the found views to these classes, so the layout must
   * declare these classes (or subclasses) under the matching ids.
   */
  @NonNull
  public final EditPhoneNumberView numberEdit;

  @NonNull
  public final EditSMSView smsEdit;

  @NonNull
  public final EditPasswordView passwordEdit;

  /**
   * Typed as View, so any widget under R.id.ignore_view is accepted; only its absence fails.
   */
  @NonNull
  public final View ignoreView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView passwordToggle;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView agreementView;

  @NonNull
  public final TextView licence;

  private ActivityUserAccountLoginBinding(@NonNull LinearLayout rootView, @NonNull EditPhoneNumberView numberEdit, @NonNull EditSMSView smsEdit, @NonNull EditPasswordView passwordEdit, @NonNull View ignoreView, @NonNull TextView errorText, @NonNull TextView passwordToggle, @NonNull TextView loginButton, @NonNull TextView agreementView, @NonNull TextView licence) {
    this.rootView = rootView;
    this.numberEdit = numberEdit;
    this.smsEdit = smsEdit;
    this.passwordEdit = passwordEdit;
    this.ignoreView = ignoreView;
    this.errorText = errorText;
    this.passwordToggle = passwordToggle;
    this.loginButton = loginButton;
    this.agreementView = agreementView;
    this.licence = licence;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null root, the inflater ignores the layout root's parent layout parameters. There is
    // no two-argument overload here, so attaching needs the three-argument form with true.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view the layout's own LinearLayout. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_user_account_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAccountLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.number_edit;
      EditPhoneNumberView numberEdit = (EditPhoneNumberView) ViewFinder.findView(rootView, id);
      if (numberEdit == null) {
        break missingId;
      }

      id = R.id.sms_edit;
      EditSMSView smsEdit = (EditSMSView) ViewFinder.findView(rootView, id);
      if (smsEdit == null) {
        break missingId;
      }

      id = R.id.password_edit;
      EditPasswordView passwordEdit = (EditPasswordView) ViewFinder.findView(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.ignore_view;
      // No cast is needed, and none can fail, because the field is a plain View.
      View ignoreView = ViewFinder.findView(rootView, id);
      if (ignoreView == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = (TextView) ViewFinder.findView(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.password_toggle;
      TextView passwordToggle = (TextView) ViewFinder.findView(rootView, id);
      if (passwordToggle == null) {
        break missingId;
      }

      id = R.id.login_button;
      TextView loginButton = (TextView) ViewFinder.findView(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.agreement_view;
      TextView agreementView = (TextView) ViewFinder.findView(rootView, id);
      if (agreementView == null) {
        break missingId;
      }

      id = R.id.licence;
      TextView licence = (TextView) ViewFinder.findView(rootView, id);
      if (licence == null) {
        break missingId;
      }

      // Reached only when all nine lookups were non-null; rootView must be a LinearLayout for this
      // cast.
      return new ActivityUserAccountLoginBinding((LinearLayout) rootView, numberEdit, smsEdit, passwordEdit, ignoreView, errorText, passwordToggle, loginButton, agreementView, licence);
    }
    // id still holds the lookup that failed, for example R.id.sms_edit when number_edit was found
    // but sms_edit was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
