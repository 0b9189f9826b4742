/*
 * Builds a holder for the blocked-user list screen: a back image, a SmartRefreshLayout, a
 * RecyclerView and an EmptyView, all under a LinearLayout root. inflate creates the tree from the
 * layout and hands it to bind, and bind can also take a tree inflated elsewhere. Fields are final
 * and set once in the constructor, so the holder points at the views that existed when bind ran.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.ui.widget.EmptyView;
import com.mobile.auth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.activity_block_user_list that have an ID.
 */
public final class ActivityBlockUserListBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmptyView emptyView;

  public ActivityBlockUserListBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull EmptyView emptyView) {
    this.rootView = rootView;
    this.back = back;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachment off so parent only supplies layout params; the view is
   * added by hand afterwards, which means a true attachToParent with a null parent cannot work.
   */
  @NonNull
  public static ActivityBlockUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_block_user_list, parent, false);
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
  public static ActivityBlockUserListBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order (back, refresh_layout, recycler_view, empty_view) and stop at
    // the first null, so only the earliest missing view is reported even when several are absent.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // Each cast assumes the view with that ID has the named type; a view of another type raises
      // ClassCastException rather than the missing-ID message.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = (EmptyView) ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      return new ActivityBlockUserListBinding((LinearLayout) rootView, back, refreshLayout, recyclerView, emptyView);
    }
    // getResourceName turns the numeric ID into its package:type/entry form so the message is
    // readable instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
