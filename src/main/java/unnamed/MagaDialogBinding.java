/*
 * Binds the views of the maga_dialog layout to typed final fields. inflate builds the layout and
 * hands its root to bind, which fetches each required view by ID in a fixed order. bind then
 * either builds the binding or throws, naming the first missing ID. The root must be a
 * LinearLayout, because bind casts it and any other type fails with ClassCastException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.maga_dialog that the code reads.
 */
public final class MagaDialogBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final LinearLayout optPanel;

  @NonNull
  public final TextView dialogNegative;

  @NonNull
  public final TextView dialogPositive;

  @NonNull
  public final FrameLayout confirmPanel;

  @NonNull
  public final TextView dialogPositive2;

  public MagaDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogTitle, @NonNull TextView dialogMessage, @NonNull LinearLayout optPanel, @NonNull TextView dialogNegative, @NonNull TextView dialogPositive, @NonNull FrameLayout confirmPanel, @NonNull TextView dialogPositive2) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.dialogMessage = dialogMessage;
    this.optPanel = optPanel;
    this.dialogNegative = dialogNegative;
    this.dialogPositive = dialogPositive;
    this.confirmPanel = confirmPanel;
    this.dialogPositive2 = dialogPositive2;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached and without a parent, so LayoutInflater drops the layout params
    // declared on the XML root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the parent supply layout params for the root, and
    // inflate still returns the layout's own root; addView attaches it only when asked.
    View root = inflater.inflate(R.layout.maga_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagaDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is stored before each lookup, so a break out of this block leaves id naming the view that
    // was missing; the checks stop at the first gap.
    missingId: {
      id = R.id.dialog_title;
      // A view with the right ID but of another class fails here with ClassCastException rather
      // than the missing-ID exception.
      TextView dialogTitle = (TextView) ViewFinder.findView(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = (TextView) ViewFinder.findView(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.opt_panel;
      LinearLayout optPanel = (LinearLayout) ViewFinder.findView(rootView, id);
      if (optPanel == null) {
        break missingId;
      }

      id = R.id.dialog_negative;
      TextView dialogNegative = (TextView) ViewFinder.findView(rootView, id);
      if (dialogNegative == null) {
        break missingId;
      }

      id = R.id.dialog_positive;
      TextView dialogPositive = (TextView) ViewFinder.findView(rootView, id);
      if (dialogPositive == null) {
        break missingId;
      }

      id = R.id.confirm_panel;
      FrameLayout confirmPanel = (FrameLayout) ViewFinder.findView(rootView, id);
      if (confirmPanel == null) {
        break missingId;
      }

      id = R.id.dialog_positive2;
      TextView dialogPositive2 = (TextView) ViewFinder.findView(rootView, id);
      if (dialogPositive2 == null) {
        break missingId;
      }

      return new MagaDialogBinding((LinearLayout) rootView, dialogTitle, dialogMessage, optPanel, dialogNegative, dialogPositive, confirmPanel, dialogPositive2);
    }
    // This line is reached only through a break; getResourceName turns the int ID into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
