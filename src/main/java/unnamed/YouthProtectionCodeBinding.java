/*
 * Gives typed access to a layout rooted at a LinearLayout: an ImageView, two TextViews, a
 * PasswordInputView and a tip TextView. The three inflate overloads all end in the three-argument
 * one, which inflates detached, adds to parent if asked, and calls bind. bind finds the five views
 * in a fixed order and throws on the first absent one, naming its ID. The constructor is private,
 * so instances come only from bind.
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
import cn.melbezo.frodo.youngmode.PasswordInputView;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.youth_protection_code that the code uses.
 */
public final class YouthProtectionCodeBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final PasswordInputView codeInputView;

  @NonNull
  public final TextView inputTip;

  private YouthProtectionCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView titleText, @NonNull TextView descText, @NonNull PasswordInputView codeInputView, @NonNull TextView inputTip) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.descText = descText;
    this.codeInputView = codeInputView;
    this.inputTip = inputTip;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YouthProtectionCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the root detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YouthProtectionCodeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Adds the root to parent, so parent must be non-null or addView throws.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static YouthProtectionCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; only the addView below adds it, so it is never added
    // twice.
    View root = inflater.inflate(R.layout.youth_protection_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YouthProtectionCodeBinding bind(@NonNull View rootView) {
    // Holds the ID last tried; if code_input_view is missing, the message names it after
    // close_button, title_text and desc_text were found.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewFinder.findView(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.desc_text;
      TextView descText = (TextView) ViewFinder.findView(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.code_input_view;
      PasswordInputView codeInputView = (PasswordInputView) ViewFinder.findView(rootView, id);
      if (codeInputView == null) {
        break missingId;
      }

      id = R.id.input_tip;
      TextView inputTip = (TextView) ViewFinder.findView(rootView, id);
      if (inputTip == null) {
        break missingId;
      }

      return new YouthProtectionCodeBinding((LinearLayout) rootView, closeButton, titleText, descText, codeInputView, inputTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
