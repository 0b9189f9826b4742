/*
 * Binds the normal-upgrade dialog's layout to typed fields: a close image, a content text and a
 * confirm text under a LinearLayout root. The inflate overloads build the tree from
 * R.layout.dlg_new_normal_upgrade and all end in bind. bind finds each view in turn and either
 * returns one binding holding all of them or throws a NullPointerException naming the first view
 * that is missing.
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
 * Holds typed references to the views of R.layout.dlg_new_normal_upgrade that the code uses.
 */
public final class DlgNewNormalUpgradeBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView confirm;

  /**
   * Private: bind is the only way to get an instance, so no field is ever null.
   */
  private DlgNewNormalUpgradeBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull TextView content, @NonNull TextView confirm) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.confirm = confirm;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgNewNormalUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result: no parent, nothing added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgNewNormalUpgradeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DlgNewNormalUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false on purpose; the view is added below only when asked, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.dlg_new_normal_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgNewNormalUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order close, content, confirm, and the first null one ends the block. For
    // example, if both close and confirm are absent, the error names close.
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) ViewFinder.findView(rootView, id);
      if (close == null) {
        break missingId;
      }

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

      return new DlgNewNormalUpgradeBinding((LinearLayout) rootView, close, content, confirm);
    }
    // Reached only by a break; id is the resource that could not be found, turned into its full
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
