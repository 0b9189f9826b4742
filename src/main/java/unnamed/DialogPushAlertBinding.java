/*
 * Binds the dialog_push_alert layout into a close icon, a title, a description and two button
 * texts. inflate creates the tree and hands its root to bind, which looks up the five IDs in field
 * order through ViewFinder and throws for the first absent one. The private constructor means bind
 * is the only way to build an instance.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.dialog_push_alert that the code uses. PushAlertDialog
 * inflates the layout into itself and binds its own root, so rootView is a plain View.
 */
public final class DialogPushAlertBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView btnOpenNow;

  @NonNull
  public final TextView btnNotNow;

  /**
   * Only bind calls this, after all five lookups succeeded.
   */
  private DialogPushAlertBinding(@NonNull View rootView, @NonNull ImageView ivClose, @NonNull TextView tvTitle, @NonNull TextView tvDesc, @NonNull TextView btnOpenNow, @NonNull TextView btnNotNow) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.btnOpenNow = btnOpenNow;
    this.btnNotNow = btnNotNow;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPushAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the tree is returned detached.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static DialogPushAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps root as the layout's own root for bind; the manual addView below attaches
    // it.
    View root = inflater.inflate(R.layout.dialog_push_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPushAlertBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when a null result breaks out of the block, id is that
    // lookup's ID.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewFinder.findView(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewFinder.findView(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.btn_open_now;
      // Explicit cast: a non-TextView under btn_open_now throws ClassCastException instead of the
      // missing-view error.
      TextView btnOpenNow = (TextView) ViewFinder.findView(rootView, id);
      if (btnOpenNow == null) {
        break missingId;
      }

      id = R.id.btn_not_now;
      TextView btnNotNow = (TextView) ViewFinder.findView(rootView, id);
      if (btnNotNow == null) {
        break missingId;
      }

      // rootView is passed through without a cast, so any root class is accepted.
      return new DialogPushAlertBinding(rootView, ivClose, tvTitle, tvDesc, btnOpenNow, btnNotNow);
    }
    // The missing ID's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
