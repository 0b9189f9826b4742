/*
 * Holds the change-password screen's back button, password field, clear and eye icons, and a code
 * button. The constructor is private, so instances come only from inflate or bind, and bind
 * constructs only after all five lookups succeed; every instance therefore carries every view.
 * inflate builds the tree from the layout and always finishes through bind.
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
import com.mobile.auth.R;

/**
 * Typed references to the views with an id in R.layout.activity_change_pass_word.
 */
public final class ActivityChangePassWordBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ImageView passwordInputClear;

  @NonNull
  public final ImageView pwEye;

  @NonNull
  public final TextView getCodeButton;

  /**
   * Private, so the only route to an instance is bind, which guarantees every argument was found
   * first.
   */
  private ActivityChangePassWordBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull EditText passwordInput, @NonNull ImageView passwordInputClear, @NonNull ImageView pwEye, @NonNull TextView getCodeButton) {
    this.rootView = rootView;
    this.back = back;
    this.passwordInput = passwordInput;
    this.passwordInputClear = passwordInputClear;
    this.pwEye = pwEye;
    this.getCodeButton = getCodeButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePassWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself; with attachToParent true the view is added to parent
   * afterwards, so parent must not be null in that case.
   */
  @NonNull
  public static ActivityChangePassWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_change_pass_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePassWordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go back, password_input, password_input_clear, pw_eye, get_code_button; the first
    // null breaks out with id naming that view, and later views are not searched.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.password_input;
      // The password field is cast to EditText, so the layout must use EditText or a subclass
      // under this ID.
      EditText passwordInput = (EditText) ViewFinder.findView(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.password_input_clear;
      ImageView passwordInputClear = (ImageView) ViewFinder.findView(rootView, id);
      if (passwordInputClear == null) {
        break missingId;
      }

      id = R.id.pw_eye;
      ImageView pwEye = (ImageView) ViewFinder.findView(rootView, id);
      if (pwEye == null) {
        break missingId;
      }

      id = R.id.get_code_button;
      TextView getCodeButton = (TextView) ViewFinder.findView(rootView, id);
      if (getCodeButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five views are found; a different root
      // type throws ClassCastException here.
      return new ActivityChangePassWordBinding((LinearLayout) rootView, back, passwordInput, passwordInputClear, pwEye, getCodeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
