/*
 * Binds the guardian-verification layout: a LinearLayout root and eight children, including two
 * EditTexts for phone and code. Both short inflate overloads pass into the three-argument one,
 * which inflates detached, attaches on request, and then calls bind. bind looks up each child in a
 * fixed order and throws naming the first one that is absent, so an instance exists only when all
 * were found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.activity_guardian_verify that the code uses.
 */
public final class ActivityGuardianVerifyBinding {

  /**
   * The view passed to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView desTip;

  @NonNull
  public final LinearLayout guardianPanel;

  @NonNull
  public final EditText phone;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final TextView submit;

  /**
   * Private, so every instance comes from bind with all references non-null.
   */
  private ActivityGuardianVerifyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content, @NonNull TextView desTip, @NonNull LinearLayout guardianPanel, @NonNull EditText phone, @NonNull EditText code, @NonNull TextView getCode, @NonNull TextView birthday, @NonNull TextView submit) {
    this.rootView = rootView;
    this.content = content;
    this.desTip = desTip;
    this.guardianPanel = guardianPanel;
    this.phone = phone;
    this.code = code;
    this.getCode = getCode;
    this.birthday = birthday;
    this.submit = submit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without container layout params.
   */
  @NonNull
  public static ActivityGuardianVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Delegates with attachToParent true, appending the root to parent.
   */
  @NonNull
  public static ActivityGuardianVerifyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityGuardianVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a non-null parent still sets the root's layout params.
    View root = inflater.inflate(R.layout.activity_guardian_verify, parent, false);
    // parent is used only here, so passing null with attachToParent true fails at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuardianVerifyBinding bind(@NonNull View rootView) {
    // Set before each lookup so that it names the failing view at the throw.
    int id;
    // A break skips the return and reaches the throw; completing every lookup returns the binding.
    missingId: {
      id = R.id.content;
      LinearLayout content = (LinearLayout) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.des_tip;
      TextView desTip = (TextView) ViewFinder.findView(rootView, id);
      if (desTip == null) {
        break missingId;
      }

      id = R.id.guardian_panel;
      LinearLayout guardianPanel = (LinearLayout) ViewFinder.findView(rootView, id);
      if (guardianPanel == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = (EditText) ViewFinder.findView(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // Example: if content through phone are found but code is not, id is R.id.code, the
      // exception names code, and get_code, birthday and submit are never looked up.
      id = R.id.code;
      EditText code = (EditText) ViewFinder.findView(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.get_code;
      TextView getCode = (TextView) ViewFinder.findView(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.birthday;
      TextView birthday = (TextView) ViewFinder.findView(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = (TextView) ViewFinder.findView(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // here.
      return new ActivityGuardianVerifyBinding((LinearLayout) rootView, content, desTip, guardianPanel, phone, code, getCode, birthday, submit);
    }
    // Resolves the failing numeric ID to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
