/*
 * Wraps the activity_member_list layout in one typed object holding two TextViews, a RecyclerView,
 * a SmartRefreshLayout and an EmptyView. Each inflate overload passes to the three-argument form,
 * which inflates the layout and gives its root to bind. bind looks up five views in a fixed order.
 * It returns a binding only when all five are present; otherwise it throws and names the first one
 * it could not find. Callers that already have the inflated tree can call bind directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.activity_member_list that have an ID.
 */
public final class ActivityMemberListBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final EmptyView emptyView;

  public ActivityMemberListBinding(@NonNull FrameLayout rootView, @NonNull TextView backButton, @NonNull TextView titleView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull EmptyView emptyView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.emptyView = emptyView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build the parent's layout
    // params without adding the view. The add happens below, so the view is never attached twice.
    View root = inflater.inflate(R.layout.activity_member_list, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException. The
      // two-argument overload always pairs true with a parent marked @NonNull.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: back_button, title_view, recycler_view, refresh_layout,
    // empty_view. For example, if back_button exists but title_view does not, the block exits with
    // id set to R.id.title_view. The remaining three views are then never searched.
    missingId: {
      id = R.id.back_button;
      TextView backButton = (TextView) ViewFinder.findView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = (TextView) ViewFinder.findView(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // The cast fails with ClassCastException if a view with this id exists but is not an
      // EmptyView. The null check only covers a view that is absent.
      EmptyView emptyView = (EmptyView) ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Reaching this line means all five lookups returned views, so every field satisfies its
      // @NonNull annotation. The root cast throws ClassCastException if the layout root is not a
      // FrameLayout.
      return new ActivityMemberListBinding((FrameLayout) rootView, backButton, titleView, recyclerView, refreshLayout, emptyView);
    }
    // Converts the id left over from the failed lookup into its resource name for the exception
    // message. getResourceName itself throws Resources.NotFoundException if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
