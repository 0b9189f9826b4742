/*
 * Gives typed access to the refresh layout and recycler view of R.layout.fragment_notify. inflate
 * builds the layout and hands its root to bind. bind checks refresh_layout before recycler_view
 * and returns both in one holder. The root must be a FrameLayout, since bind casts it.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.fragment_notify that have an ID.
 */
public final class FragmentNotifyBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentNotifyBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the view is added with
    // parent.addView after inflation rather than by the inflater.
    View root = inflater.inflate(R.layout.fragment_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentNotifyBinding((FrameLayout) rootView, refreshLayout, recyclerView);
    }
    // getResourceName turns the numeric ID left in id into its resource name for the message. For
    // example, it yields the name of recycler_view when only the refresh layout was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
