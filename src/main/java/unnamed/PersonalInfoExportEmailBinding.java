/*
 * Binds the email step of the personal information export to typed fields for its back button,
 * email input and submit button under a LinearLayout root. Both shorter inflate forms delegate to
 * the three-argument one, the two-argument form attaching to the given parent. bind looks each id
 * up in order and either returns a full binding or throws a NullPointerException naming the first
 * id missing.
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
 * Holds typed references to the views of R.layout.personal_info_export_email that the code uses.
 */
public final class PersonalInfoExportEmailBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView submitButton;

  private PersonalInfoExportEmailBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull EditText emailInput, @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.back = back;
    this.emailInput = emailInput;
    this.submitButton = submitButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInfoExportEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalInfoExportEmailBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaches to the parent; the one-argument form inflates without a parent.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static PersonalInfoExportEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; adding happens below, and attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.personal_info_export_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalInfoExportEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = (EditText) ViewFinder.findView(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = (TextView) ViewFinder.findView(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new PersonalInfoExportEmailBinding((LinearLayout) rootView, back, emailInput, submitButton);
    }
    // id still holds the id whose lookup returned null, for example email_input when back was
    // found but the input was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
