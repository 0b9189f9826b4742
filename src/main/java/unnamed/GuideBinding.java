/*
 * Binds the view_login_guide layout, whose root is a ConstraintLayout, to its login text and
 * dismiss image. inflate builds the tree and passes the root to bind, which checks both IDs in
 * order before building the binding. A missing one ends in a NullPointerException naming it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.mobile.auth.R;

/**
 * Typed references to the views with an id in R.layout.view_login_guide.
 */
public final class GuideBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final ImageView btnDismiss;

  /**
   * Private, so the static inflate and bind methods are the only way to get a binding, and both go
   * through the ID checks.
   */
  private GuideBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLogin, @NonNull ImageView btnDismiss) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnDismiss = btnDismiss;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns this layout's root for bind while parent only sets layout params;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_login_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_login;
      TextView btnLogin = (TextView) ViewFinder.findView(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_dismiss;
      ImageView btnDismiss = (ImageView) ViewFinder.findView(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      return new GuideBinding((ConstraintLayout) rootView, btnLogin, btnDismiss);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
