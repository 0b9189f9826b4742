/*
 * Wraps the activity_my_collect_post layout in one typed object holding a RecyclerView, three
 * TextViews, a SmartRefreshLayout and one untyped View under a FrameLayout root. Each inflate
 * overload passes to the three-argument form, which inflates the layout and gives its root to
 * bind. bind looks up six views in a fixed order. It returns a binding only when each one exists;
 * otherwise it throws NullPointerException naming the first missing id.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.activity_my_collect_post that have an ID.
 */
public final class ActivityMyCollectPostBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final View emptyView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivityMyCollectPostBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recycler, @NonNull View emptyView, @NonNull TextView title, @NonNull TextView moreButton, @NonNull TextView backButton, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.emptyView = emptyView;
    this.title = title;
    this.moreButton = moreButton;
    this.backButton = backButton;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCollectPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCollectPostBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityMyCollectPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create its layout params; attaching is kept
    // separate and done at most once, below.
    View root = inflater.inflate(R.layout.activity_my_collect_post, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCollectPostBinding bind(@NonNull View rootView) {
    int id;
    // The order is recycler, empty_view, title, moreButton, backButton, refresh_layout. A break at
    // any step leaves id naming that step's view.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // empty_view is not cast, so any view type with this id is accepted.
      View emptyView = ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.moreButton;
      // The ids moreButton and backButton are camel case, while the others in this layout are
      // lower case with underscores. The names here must match the layout exactly, or the lookup
      // returns null and bind throws.
      TextView moreButton = (TextView) ViewFinder.findView(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      TextView backButton = (TextView) ViewFinder.findView(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // All six lookups returned views. The root cast throws ClassCastException if the layout's
      // top element is not a FrameLayout.
      return new ActivityMyCollectPostBinding((FrameLayout) rootView, recycler, emptyView, title, moreButton, backButton, refreshLayout);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
