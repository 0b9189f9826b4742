/*
 * Gives typed access to the search_tag_view_layout tree: a HorizontalScrollView root and the
 * LinearLayout inside it with id container. inflate builds the layout, adds it to a parent if
 * asked, and hands the root to bind, which is the only place a binding is built.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.search_tag_view_layout that the code uses.
 */
public final class SearchTagViewLayoutBinding {

  @NonNull
  public final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout container;

  private SearchTagViewLayoutBinding(@NonNull HorizontalScrollView rootView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTagViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTagViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static SearchTagViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching happens through addView, so the binding
    // is made from the same root either way.
    View root = inflater.inflate(R.layout.search_tag_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTagViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast to HorizontalScrollView, so binding a view of another type throws
      // ClassCastException; a container that is not found ends in the NullPointerException below
      // instead.
      return new SearchTagViewLayoutBinding((HorizontalScrollView) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
