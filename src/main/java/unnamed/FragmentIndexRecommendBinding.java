/*
 * Binds an inflated fragment_index_recommend layout to a holder with its FrameLayout root, a
 * refresh layout, a RecyclerView stored in the field index, and an empty-state view. inflate
 * creates the hierarchy and forwards the root to bind. bind checks the three IDs in order and
 * throws a NullPointerException naming the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.fragment_index_recommend that have an ID.
 */
public final class FragmentIndexRecommendBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView index;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Assigns each view unchanged; bind is the caller that guarantees all three are non-null.
   */
  public FragmentIndexRecommendBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView index, @NonNull EmptyView emptyView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.index = index;
    this.emptyView = emptyView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the null parent is never used because the attach flag is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; when attachToParent is true, addView attaches the root, and
    // a null parent there throws.
    View root = inflater.inflate(R.layout.fragment_index_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Order is refresh_layout, index, empty_view; a break leaves id at the first missing one, so
    // the message names exactly that view.
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.index;
      RecyclerView index = (RecyclerView) ViewFinder.findView(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = (EmptyView) ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The FrameLayout cast on the root is checked only here, after the children are found, and
      // throws ClassCastException for any other root type.
      return new FragmentIndexRecommendBinding((FrameLayout) rootView, refreshLayout, index, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
