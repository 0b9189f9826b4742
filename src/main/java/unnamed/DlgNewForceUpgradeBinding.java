/*
 * Binds the force-upgrade dialog's layout to typed fields. Each inflate overload builds the view
 * tree from R.layout.dlg_new_force_upgrade and passes its root to bind. bind looks up the content
 * and confirm text views and wraps them, with the root, in one object whose fields never change;
 * if either view is missing, bind throws instead of returning a partial binding.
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
 * Holds typed references to the views of R.layout.dlg_new_force_upgrade that the code uses.
 */
public final class DlgNewForceUpgradeBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView confirm;

  /**
   * Private, so each instance comes from bind with both views already found.
   */
  private DlgNewForceUpgradeBinding(@NonNull LinearLayout rootView, @NonNull TextView content, @NonNull TextView confirm) {
    this.rootView = rootView;
    this.content = content;
    this.confirm = confirm;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgNewForceUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgNewForceUpgradeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Adds the new root to parent at once; parent must be non-null here.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DlgNewForceUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and added by hand, so the parent can still supply
    // layout params; if attachToParent is true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.dlg_new_force_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgNewForceUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID looked up, so after a break it names the view that was missing.
    missingId: {
      id = R.id.content;
      TextView content = (TextView) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) ViewFinder.findView(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DlgNewForceUpgradeBinding((LinearLayout) rootView, content, confirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
