/*
 * Inflates R.layout.dialog_youth_mode and binds its LinearLayout root with two TextViews. The
 * constructor is private, so instances come only from bind, reached directly or through an inflate
 * overload. bind finds go_to_youth_mode and then cancel, and throws a NullPointerException naming
 * whichever is missing first.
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
 * Holds typed references to the views of R.layout.dialog_youth_mode that the code uses.
 */
public final class DialogYouthModeBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView goToYouthMode;

  @NonNull
  public final TextView cancel;

  private DialogYouthModeBinding(@NonNull LinearLayout rootView, @NonNull TextView goToYouthMode, @NonNull TextView cancel) {
    this.rootView = rootView;
    this.goToYouthMode = goToYouthMode;
    this.cancel = cancel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogYouthModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogYouthModeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DialogYouthModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below does the attaching; the parent given here only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.dialog_youth_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogYouthModeBinding bind(@NonNull View rootView) {
    int id;
    // Only two lookups: a missing go_to_youth_mode is reported even if cancel is missing too,
    // because the block is left at the first null.
    missingId: {
      id = R.id.go_to_youth_mode;
      TextView goToYouthMode = (TextView) ViewFinder.findView(rootView, id);
      if (goToYouthMode == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = (TextView) ViewFinder.findView(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogYouthModeBinding((LinearLayout) rootView, goToYouthMode, cancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
