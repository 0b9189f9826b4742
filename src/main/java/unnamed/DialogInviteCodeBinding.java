/*
 * Binds the dialog_invite_code layout into a close icon, an invite code text and a copy text under
 * a LinearLayout root. The constructor is private, so instances come only from bind, reached
 * directly or through the inflate overloads. bind resolves the three IDs in that order and throws
 * on the first one that is absent.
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
 * Holds typed references to the views of R.layout.dialog_invite_code that the code uses.
 */
public final class DialogInviteCodeBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView inviteCode;

  @NonNull
  public final TextView copy;

  /**
   * Private: every instance is built by bind after all three views were found.
   */
  private DialogInviteCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull TextView inviteCode, @NonNull TextView copy) {
    this.rootView = rootView;
    this.close = close;
    this.inviteCode = inviteCode;
    this.copy = copy;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteCodeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches, so parent must be a non-null ViewGroup.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DialogInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the layout's own root; the manual addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.dialog_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteCodeBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the ID being searched, so the message names the first missing
    // view.
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) ViewFinder.findView(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.invite_code;
      TextView inviteCode = (TextView) ViewFinder.findView(rootView, id);
      if (inviteCode == null) {
        break missingId;
      }

      id = R.id.copy;
      // copy is cast to TextView; a view of another class under this ID throws ClassCastException.
      TextView copy = (TextView) ViewFinder.findView(rootView, id);
      if (copy == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout.
      return new DialogInviteCodeBinding((LinearLayout) rootView, close, inviteCode, copy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
