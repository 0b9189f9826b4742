/*
 * Bundles the login layout's views into typed final fields. inflate creates the tree from that
 * layout, and bind finds 11 ids beneath the root in a fixed order before calling the private
 * constructor. A null lookup ends the walk and is reported as a NullPointerException naming the
 * missing id's resource.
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
import com.garnenix.us.maga.ui.widget.login.LoginWidgetView;
import com.mobile.auth.R;

/**
 * Typed references to the views with an id in R.layout.login.
 */
public final class LoginBinding {

  /**
   * Comes from casting bind's argument, not from an id lookup; a root that is not a LinearLayout
   * throws ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView logoHint;

  @NonNull
  public final LinearLayout entranceView;

  @NonNull
  public final TextView loginByPhone;

  @NonNull
  public final TextView loginByEmail;

  /**
   * Both login widget fields use the app's LoginWidgetView class; bind casts the views under
   * login_widget_top and login_widget_bottom to it.
   */
  @NonNull
  public final LoginWidgetView loginWidgetTop;

  @NonNull
  public final TextView googleLogin;

  @NonNull
  public final TextView facebookLogin;

  @NonNull
  public final LoginWidgetView loginWidgetBottom;

  @NonNull
  public final TextView licence;

  /**
   * Private, so bind is the only way to obtain an instance, and every instance has passed bind's
   * null checks.
   */
  private LoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView dismiss, @NonNull ImageView logo, @NonNull TextView logoHint, @NonNull LinearLayout entranceView, @NonNull TextView loginByPhone, @NonNull TextView loginByEmail, @NonNull LoginWidgetView loginWidgetTop, @NonNull TextView googleLogin, @NonNull TextView facebookLogin, @NonNull LoginWidgetView loginWidgetBottom, @NonNull TextView licence) {
    this.rootView = rootView;
    this.dismiss = dismiss;
    this.logo = logo;
    this.logoHint = logoHint;
    this.entranceView = entranceView;
    this.loginByPhone = loginByPhone;
    this.loginByEmail = loginByEmail;
    this.loginWidgetTop = loginWidgetTop;
    this.googleLogin = googleLogin;
    this.facebookLogin = facebookLogin;
    this.loginWidgetBottom = loginWidgetBottom;
    this.licence = licence;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout and ids come from the R class imported from com.mobile.auth, so they must exist
    // in that package's resources. The inflater gets false, so the result is the layout root, with
    // the parent only supplying layout params.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      // No null check on parent: passing attachToParent true with a null parent throws
      // NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup past the break, so the throw below names the exact id
    // that failed.
    int id;
    missingId: {
      id = R.id.dismiss;
      ImageView dismiss = (ImageView) ViewFinder.findView(rootView, id);
      if (dismiss == null) {
        // Ends the walk at the first gap; later ids, such as licence when dismiss is missing, are
        // never looked up.
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewFinder.findView(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_hint;
      TextView logoHint = (TextView) ViewFinder.findView(rootView, id);
      if (logoHint == null) {
        break missingId;
      }

      id = R.id.entrance_view;
      LinearLayout entranceView = (LinearLayout) ViewFinder.findView(rootView, id);
      if (entranceView == null) {
        break missingId;
      }

      id = R.id.login_by_phone;
      TextView loginByPhone = (TextView) ViewFinder.findView(rootView, id);
      if (loginByPhone == null) {
        break missingId;
      }

      id = R.id.login_by_email;
      TextView loginByEmail = (TextView) ViewFinder.findView(rootView, id);
      if (loginByEmail == null) {
        break missingId;
      }

      id = R.id.login_widget_top;
      LoginWidgetView loginWidgetTop = (LoginWidgetView) ViewFinder.findView(rootView, id);
      if (loginWidgetTop == null) {
        break missingId;
      }

      id = R.id.google_login;
      TextView googleLogin = (TextView) ViewFinder.findView(rootView, id);
      if (googleLogin == null) {
        break missingId;
      }

      id = R.id.facebook_login;
      TextView facebookLogin = (TextView) ViewFinder.findView(rootView, id);
      if (facebookLogin == null) {
        break missingId;
      }

      id = R.id.login_widget_bottom;
      LoginWidgetView loginWidgetBottom = (LoginWidgetView) ViewFinder.findView(rootView, id);
      if (loginWidgetBottom == null) {
        break missingId;
      }

      id = R.id.licence;
      TextView licence = (TextView) ViewFinder.findView(rootView, id);
      if (licence == null) {
        break missingId;
      }

      // Runs only after all 11 lookups returned views; the arguments follow the constructor's
      // order, so a reorder here must match it.
      return new LoginBinding((LinearLayout) rootView, dismiss, logo, logoHint, entranceView, loginByPhone, loginByEmail, loginWidgetTop, googleLogin, facebookLogin, loginWidgetBottom, licence);
    }
    // Maps the numeric id to its full resource name for the message; for an id the resources do
    // not know, this call throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
