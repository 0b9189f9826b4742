/*
 * Wraps the deleted_post views, a status text and a restore button, in typed final fields resolved
 * from com.mobile.auth.R. inflate creates the layout and hands the root to bind. getRoot returns
 * that LinearLayout root.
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
 * Holds typed references to the views of R.layout.deleted_post that have an ID.
 */
public final class DeletedPostBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView restoreButton;

  public DeletedPostBinding(@NonNull LinearLayout rootView, @NonNull TextView statusText, @NonNull TextView restoreButton) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.restoreButton = restoreButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeletedPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeletedPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so parent only lends layout params. The view is
    // added below when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.deleted_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView; the first one missing ends in a NullPointerException
   * naming its ID.
   */
  @NonNull
  public static DeletedPostBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the message below names the exact view that failed.
    int id;
    missingId: {
      id = R.id.status_text;
      TextView statusText = (TextView) ViewFinder.findView(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.restore_button;
      TextView restoreButton = (TextView) ViewFinder.findView(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      // This is reached only when both views exist. A root that is not a LinearLayout throws
      // ClassCastException.
      return new DeletedPostBinding((LinearLayout) rootView, statusText, restoreButton);
    }
    // getResourceName gives the full package:type/entry name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
