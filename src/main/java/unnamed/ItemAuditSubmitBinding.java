/*
 * Wraps the audit submit item: a LinearLayout root with one submit TextView. The constructor is
 * private, so holders come only from bind. bind is reached directly or through the inflate
 * overloads, which all pass the inflated root to it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.item_audit_submit that the code uses.
 */
public final class ItemAuditSubmitBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView submitButton;

  private ItemAuditSubmitBinding(@NonNull LinearLayout rootView, @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.submitButton = submitButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuditSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuditSubmitBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This two-argument form always attaches, so parent must not be null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ItemAuditSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_audit_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuditSubmitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one lookup, so a missing submit_button is the sole failure and its name goes into the
      // exception.
      id = R.id.submit_button;
      TextView submitButton = (TextView) ViewFinder.findView(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new ItemAuditSubmitBinding((LinearLayout) rootView, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
