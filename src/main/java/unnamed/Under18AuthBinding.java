/*
 * Binds the under18_auth layout: a LinearLayout root with the dialogMessage, dialogPositive and
 * dialogNegative text views. inflate builds the tree, attaching it to a parent when asked, and
 * bind finds the three views by ID in that order, so a missing view stops the search and is named
 * in the exception.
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
 * Holds typed references to the views of R.layout.under18_auth that the code uses.
 */
public final class Under18AuthBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogPositive;

  @NonNull
  public final TextView dialogNegative;

  private Under18AuthBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogMessage, @NonNull TextView dialogPositive, @NonNull TextView dialogNegative) {
    this.rootView = rootView;
    this.dialogMessage = dialogMessage;
    this.dialogPositive = dialogPositive;
    this.dialogNegative = dialogNegative;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Under18AuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout without a parent, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Under18AuthBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static Under18AuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the root its layout params here; the separate addView attaches it, so
    // the returned binding wraps the layout's root.
    View root = inflater.inflate(R.layout.under18_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Under18AuthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it on the view that was not found.
      id = R.id.dialog_message;
      TextView dialogMessage = (TextView) ViewFinder.findView(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_positive;
      TextView dialogPositive = (TextView) ViewFinder.findView(rootView, id);
      if (dialogPositive == null) {
        break missingId;
      }

      id = R.id.dialog_negative;
      TextView dialogNegative = (TextView) ViewFinder.findView(rootView, id);
      if (dialogNegative == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new Under18AuthBinding((LinearLayout) rootView, dialogMessage, dialogPositive, dialogNegative);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
