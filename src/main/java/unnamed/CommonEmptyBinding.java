/*
 * Binds the common_empty layout, a LinearLayout root holding the empty_text view, to typed fields.
 * Inflate builds the view tree and passes it to bind, which looks up the text view and throws when
 * it is absent.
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
 * Holds typed references to the views of R.layout.common_empty that have an ID.
 */
public final class CommonEmptyBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView emptyText;

  public CommonEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.emptyText = emptyText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with its params taken from parent but not attached, then added by
    // hand, so bind always gets the layout's own root; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.common_empty, parent, false);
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
  public static CommonEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return, leaving id set to the view ID that was
    // not found.
    missingId: {
      id = R.id.empty_text;
      TextView emptyText = (TextView) ViewFinder.findView(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new CommonEmptyBinding((LinearLayout) rootView, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
