/*
 * Binds the three text views of the phone_verify_code_head layout, whose root is a
 * ConstraintLayout. inflate creates the tree and passes its root to bind. bind looks up
 * head_title_text, head_hint_text and head_hint_expand_text in that order. It stops at the first
 * one missing with a NullPointerException naming it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.mobile.auth.R;

/**
 * Typed references to the views with an id in R.layout.phone_verify_code_head.
 */
public final class PhoneVerifyCodeHeadBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under R.id.head_title_text. The three field names drop the head_ prefix of their IDs.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView hintExpandText;

  private PhoneVerifyCodeHeadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull TextView hintText, @NonNull TextView hintExpandText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.hintText = hintText;
    this.hintExpandText = hintExpandText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneVerifyCodeHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneVerifyCodeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the layout's own root rather than parent, and bind
    // must receive that root.
    View root = inflater.inflate(R.layout.phone_verify_code_head, parent, false);
    if (attachToParent) {
      // addView on a null parent throws, so attachToParent true requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneVerifyCodeHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.head_title_text;
      TextView titleText = (TextView) ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.head_hint_text;
      TextView hintText = (TextView) ViewFinder.findView(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.head_hint_expand_text;
      TextView hintExpandText = (TextView) ViewFinder.findView(rootView, id);
      if (hintExpandText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new PhoneVerifyCodeHeadBinding((ConstraintLayout) rootView, titleText, hintText, hintExpandText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
