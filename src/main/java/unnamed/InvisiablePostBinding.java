/*
 * Wraps the invisiable_post layout: a LinearLayout root with a status text and a collect button,
 * both TextViews. inflate builds the tree and passes its root to bind, which returns both views
 * together or throws for the first one absent.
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
 * Holds typed references to the views of R.layout.invisiable_post that have an ID.
 */
public final class InvisiablePostBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView collectButton;

  public InvisiablePostBinding(@NonNull LinearLayout rootView, @NonNull TextView statusText, @NonNull TextView collectButton) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.collectButton = collectButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvisiablePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvisiablePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching is a separate addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.invisiable_post, parent, false);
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
  public static InvisiablePostBinding bind(@NonNull View rootView) {
    // id tracks the current lookup. If collect_button is absent, id has already moved from
    // status_text to collect_button, so that name is reported.
    int id;
    missingId: {
      id = R.id.status_text;
      TextView statusText = (TextView) ViewFinder.findView(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.collect_button;
      TextView collectButton = (TextView) ViewFinder.findView(rootView, id);
      if (collectButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new InvisiablePostBinding((LinearLayout) rootView, statusText, collectButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
