/*
 * Binds the intro step of the personal information export, with a back button and an apply button
 * under a LinearLayout root. The inflate overloads all end in the three-argument form, which
 * inflates the layout, optionally attaches it to the parent and passes the root to bind. bind
 * returns a binding only when both views are found and otherwise throws a NullPointerException
 * naming the missing id.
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

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.personal_info_export_intro that the code uses.
 */
public final class PersonalInfoExportIntroBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView applyButton;

  private PersonalInfoExportIntroBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull TextView applyButton) {
    this.rootView = rootView;
    this.back = back;
    this.applyButton = applyButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInfoExportIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalInfoExportIntroBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaching needs the parent, which is why this form takes it as non-null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static PersonalInfoExportIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.personal_info_export_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalInfoExportIntroBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run back, then apply_button; if both are missing only back is reported, since
    // the first failure ends the block.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.apply_button;
      TextView applyButton = (TextView) ViewFinder.findView(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      return new PersonalInfoExportIntroBinding((LinearLayout) rootView, back, applyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
