/*
 * Binds the password input layout to typed fields for its password field and eye icon under a
 * LinearLayout root. inflate creates the view tree and passes its root to bind, which looks both
 * ids up in order and throws a NullPointerException naming the first one it cannot find.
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
import com.mobile.auth.R;

/**
 * Typed references to the views with an id in R.layout.view_edit_password.
 */
public final class PasswordBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivEye;

  private PasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText etPassword, @NonNull ImageView ivEye) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.ivEye = ivEye;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; adding happens below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_edit_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_password;
      EditText etPassword = (EditText) ViewFinder.findView(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      ImageView ivEye = (ImageView) ViewFinder.findView(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      return new PasswordBinding((LinearLayout) rootView, etPassword, ivEye);
    }
    // id still holds the id whose lookup failed, for example iv_eye when the password field was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
