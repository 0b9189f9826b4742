/*
 * Gives typed access to the rank, title and icon views of the search_hot_item layout. Every
 * inflate overload ends in bind, which finds the three views under the root and builds the binding
 * through the private constructor, so a binding exists only when all three are found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.search_hot_item that the code uses.
 */
public final class SearchHotItemBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  private SearchHotItemBinding(@NonNull LinearLayout rootView, @NonNull TextView rank, @NonNull TextView title, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.rank = rank;
    this.title = title;
    this.icon = icon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHotItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * This overload always attaches to the given parent, so parent must not be null.
   */
  @NonNull
  public static SearchHotItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static SearchHotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent build the root's layout params without attaching
    // it twice; addView below does the attaching.
    View root = inflater.inflate(R.layout.search_hot_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHotItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup yields null the break leaves id naming
    // that view, and the exception below reports it by its resource name.
    missingId: {
      id = R.id.rank;
      TextView rank = (TextView) ViewFinder.findView(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewFinder.findView(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new SearchHotItemBinding((LinearLayout) rootView, rank, title, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
