/*
 * Gives typed access to the arrow, loading spinner and title of the expand_subreview layout, a
 * LinearLayout row. inflate creates the row detached, adds it to the parent only when asked, and
 * passes it to bind. bind looks the three views up in order and returns the binding only if all
 * are found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.expand_subreview that have an ID.
 */
public final class ExpandSubreviewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView title;

  public ExpandSubreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow, @NonNull ProgressBar loading, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.loading = loading;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandSubreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandSubreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false sizes the row by the parent's layout params yet
    // returns the row itself. With attachToParent true, a null parent throws on addView.
    View root = inflater.inflate(R.layout.expand_subreview, parent, false);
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
  public static ExpandSubreviewBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order arrow, loading, title decides which ID is reported when several views are
    // missing.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewFinder.findView(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = (ProgressBar) ViewFinder.findView(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // here, after all three lookups have succeeded.
      return new ExpandSubreviewBinding((LinearLayout) rootView, arrow, loading, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
