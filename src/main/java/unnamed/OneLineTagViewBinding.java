/*
 * Wraps the one_line_tag_view layout: a LinearLayout root with one child LinearLayout, container,
 * found by ID. inflate creates the tree, and bind either finds that child or throws
 * NullPointerException naming its ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.one_line_tag_view that the code reads.
 */
public final class OneLineTagViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  public OneLineTagViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneLineTagViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneLineTagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. Attaching happens below, so it runs at most
    // once, and a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.one_line_tag_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneLineTagViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new OneLineTagViewBinding((LinearLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
