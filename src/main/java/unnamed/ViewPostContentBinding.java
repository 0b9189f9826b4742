/*
 * Gives typed access to a layout whose root is a FrameLayout holding one ExpandableTextView. The
 * inflate overloads build the layout and pass its root to bind, which finds the text view or
 * throws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.maga.feed.view.expandable.ExpandableTextView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.view_post_content that have an ID.
 */
public final class ViewPostContentBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ExpandableTextView expandableText;

  public ViewPostContentBinding(@NonNull FrameLayout rootView, @NonNull ExpandableTextView expandableText) {
    this.rootView = rootView;
    this.expandableText = expandableText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPostContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root: with no parent, the root gets no parent layout params and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPostContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToRoot false, so the root takes layout params from parent but is
    // added only by the addView below; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_post_content, parent, false);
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
  public static ViewPostContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expandable_text;
      ExpandableTextView expandableText = (ExpandableTextView) ViewFinder.findView(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; a bound view of another type ends
      // in a ClassCastException.
      return new ViewPostContentBinding((FrameLayout) rootView, expandableText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
