/*
 * Binds the phone input layout to typed fields: the prefix text with its arrow, an email icon, the
 * phone field and its clear icon, all under a LinearLayout root. inflate creates the tree against
 * the optional parent and passes its root to bind, which looks the five ids up in a fixed order.
 * Any lookup that returns null ends the search and becomes a NullPointerException naming that id,
 * so a binding always holds all five views.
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
 * Typed references to the views with an id in R.layout.view_edit_phone.
 */
public final class PhoneBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvPrefix;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClear;

  private PhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPrefix, @NonNull ImageView ivArrow, @NonNull ImageView ivEmail, @NonNull EditText etPhone, @NonNull ImageView ivClear) {
    this.rootView = rootView;
    this.tvPrefix = tvPrefix;
    this.ivArrow = ivArrow;
    this.ivEmail = ivEmail;
    this.etPhone = etPhone;
    this.ivClear = ivClear;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only supplies layout parameters; when
    // attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.view_edit_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_prefix;
      TextView tvPrefix = (TextView) ViewFinder.findView(rootView, id);
      if (tvPrefix == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) ViewFinder.findView(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_email;
      ImageView ivEmail = (ImageView) ViewFinder.findView(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = (EditText) ViewFinder.findView(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = (ImageView) ViewFinder.findView(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      return new PhoneBinding((LinearLayout) rootView, tvPrefix, ivArrow, ivEmail, etPhone, ivClear);
    }
    // id is the last id assigned, the one not found; if tv_prefix and iv_arrow resolve but
    // iv_email does not, the message names iv_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
