/*
 * Inflates the youth_unlock layout and finds its top bar, back button, code entry view and
 * forget-password text by id, holding them in final fields. All three inflate overloads end in the
 * one that inflates without attaching and then, if asked, adds the root to the parent itself,
 * before passing it to bind. bind looks up each id in turn and, at the first one not found, throws
 * NullPointerException naming that id, so a binding never holds a null view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.auth.account.VerificationCodeView;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.youth_unlock that the code uses.
 */
public final class YouthUnlockBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final VerificationCodeView codeView;

  @NonNull
  public final TextView tvForgetPassword;

  /**
   * Private, so a binding is only made by bind once every required view has been found.
   */
  private YouthUnlockBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout topBar, @NonNull ImageView back, @NonNull VerificationCodeView codeView, @NonNull TextView tvForgetPassword) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.back = back;
    this.codeView = codeView;
    this.tvForgetPassword = tvForgetPassword;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YouthUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YouthUnlockBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static YouthUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // which bind needs because it casts that root to LinearLayout; the root is then added to the
    // parent by hand.
    View root = inflater.inflate(R.layout.youth_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YouthUnlockBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id, which the code after the block turns into the error message.
    missingId: {
      id = R.id.top_bar;
      RelativeLayout topBar = (RelativeLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.code_view;
      VerificationCodeView codeView = (VerificationCodeView) ViewFinder.findView(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = (TextView) ViewFinder.findView(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new YouthUnlockBinding((LinearLayout) rootView, topBar, back, codeView, tvForgetPassword);
    }
    // getResourceName gives the full resource name, such as package:id/entry, which is easier to
    // read in the error than the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
