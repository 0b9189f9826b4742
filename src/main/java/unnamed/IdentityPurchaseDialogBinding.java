/*
 * Binds the identity_purchase_dialog view tree: the title and content text, a never-show tip with
 * its check image, and the confirm and cancel labels, all under a FrameLayout root. The inflate
 * overloads create the tree and differ only in whether and where the root is attached. bind then
 * resolves the six children in that order, casts each one, and throws a NullPointerException
 * naming the first one not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.identity_purchase_dialog that have an ID.
 */
public final class IdentityPurchaseDialogBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView neverShowTip;

  @NonNull
  public final ImageView neverShowCheck;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView cancel;

  public IdentityPurchaseDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView title, @NonNull TextView content, @NonNull TextView neverShowTip, @NonNull ImageView neverShowCheck, @NonNull TextView confirm, @NonNull TextView cancel) {
    this.rootView = rootView;
    this.title = title;
    this.content = content;
    this.neverShowTip = neverShowTip;
    this.neverShowCheck = neverShowCheck;
    this.confirm = confirm;
    this.cancel = cancel;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentityPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdentityPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent is required here because attachToParent is forced to true.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static IdentityPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; parent only supplies the root's layout params, and the
    // addView below attaches it when asked.
    View root = inflater.inflate(R.layout.identity_purchase_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdentityPurchaseDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so the throw after the block reports the first absent
    // view. For example, if title and content exist but never_show_tip does not, never_show_tip is
    // named and the later views are not looked up.
    missingId: {
      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.never_show_tip;
      TextView neverShowTip = (TextView) ViewFinder.findView(rootView, id);
      if (neverShowTip == null) {
        break missingId;
      }

      id = R.id.never_show_check;
      ImageView neverShowCheck = (ImageView) ViewFinder.findView(rootView, id);
      if (neverShowCheck == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) ViewFinder.findView(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = (TextView) ViewFinder.findView(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      return new IdentityPurchaseDialogBinding((FrameLayout) rootView, title, content, neverShowTip, neverShowCheck, confirm, cancel);
    }
    // Reached only on failure, after the block ends through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
