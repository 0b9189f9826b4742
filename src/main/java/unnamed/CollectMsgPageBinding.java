/*
 * Wraps the collect_msg_page layout in an object with typed fields for its FrameLayout root, the
 * inner content FrameLayout, a SmartRefreshLayout, a RecyclerView and an EmptyView. inflate builds
 * the view tree and hands it to bind. bind looks up the four children in turn and throws naming
 * the first ID that is missing.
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
 * Holds typed references to the views of R.layout.collect_msg_page that have an ID.
 */
public final class CollectMsgPageBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmptyView emptyView;

  public CollectMsgPageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull EmptyView emptyView) {
    this.rootView = rootView;
    this.content = content;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectMsgPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectMsgPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the root to parent by hand keeps the root that bind sees the
    // same whether or not the view is attached.
    View root = inflater.inflate(R.layout.collect_msg_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectMsgPageBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so breaking out of this block after any
    // failed lookup reaches the throw with that ID.
    missingId: {
      id = R.id.content;
      FrameLayout content = (FrameLayout) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The casts also need each found view to be of the declared type; a view of another class
      // with this ID throws ClassCastException rather than the missing-view exception.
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

      // The binding is built only once all four children were found; the root itself must be a
      // FrameLayout.
      return new CollectMsgPageBinding((FrameLayout) rootView, content, refreshLayout, recyclerView, emptyView);
    }
    // The resource name of the ID kept in id is used in the message, for example the name of
    // empty_view if only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
