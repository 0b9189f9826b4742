/*
 * Turns R.layout.view_empty_simple into a binding of its LinearLayout root and its error text
 * view. bind builds the binding, or throws naming the ID when the text view is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.view_empty_simple that have an ID.
 */
public final class ViewEmptySimpleBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView errorText;

  public ViewEmptySimpleBinding(@NonNull LinearLayout rootView, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.errorText = errorText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptySimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptySimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, LayoutInflater returns the inflated root, not the parent. Attaching needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_empty_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptySimpleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findView searches from the root, root included. A view of another class under this ID
      // fails the cast.
      id = R.id.error_text;
      TextView errorText = (TextView) ViewFinder.findView(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout.
      return new ViewEmptySimpleBinding((LinearLayout) rootView, errorText);
    }
    // Reached only when error_text is missing; id still holds that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
