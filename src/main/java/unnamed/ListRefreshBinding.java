/*
 * Holds the three child views of a list screen under a LinearLayout root: an EmptyView, a
 * RecyclerView and a SmartRefreshLayout. bind looks each up by resource ID in that order. It
 * builds the binding only if all three are found; otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnenix.us.maga.ui.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ListRefreshBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ListRefreshBinding(@NonNull LinearLayout rootView, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  /**
   * rootView must already be inflated and must be a LinearLayout, or the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static ListRefreshBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131297012;
      EmptyView emptyView = (EmptyView) ViewLookup.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131298149;
      RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131298162;
      SmartRefreshLayout refreshLayout =
          (SmartRefreshLayout) ViewLookup.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new ListRefreshBinding((LinearLayout) rootView, emptyView, recyclerView, refreshLayout);
    }
    // id still holds the ID of the failed lookup, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as the public recyclerView field.
   */
  @NonNull
  public RecyclerView getRecycler() {
    return recyclerView;
  }
}
