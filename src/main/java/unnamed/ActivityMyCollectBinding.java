/*
 * Wraps the activity_my_collect layout in one typed object holding a SmartRefreshLayout, a
 * RecyclerView, an ImageView and one untyped View under a FrameLayout root. Each inflate overload
 * passes to the three-argument form, which inflates the layout and hands its root to bind. bind
 * looks up four views in a fixed order. It returns a binding only when all four are present;
 * otherwise it throws NullPointerException naming the first missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.activity_my_collect that have an ID.
 */
public final class ActivityMyCollectBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View rootIv;

  public ActivityMyCollectBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull ImageView ivBack, @NonNull View rootIv) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.ivBack = ivBack;
    this.rootIv = rootIv;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCollectBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityMyCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent with attachToRoot false gives the root the parent's layout params
    // without adding it. Adding is controlled by the flag below.
    View root = inflater.inflate(R.layout.activity_my_collect, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCollectBinding bind(@NonNull View rootView) {
    int id;
    // The order is refresh_layout, recycler_view, iv_back, root_iv. For example, if iv_back is
    // absent, the block exits after two successful lookups with id equal to R.id.iv_back.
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

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewFinder.findView(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.root_iv;
      // root_iv is not cast, so a view of any type with this id satisfies the lookup.
      View rootIv = ViewFinder.findView(rootView, id);
      if (rootIv == null) {
        break missingId;
      }

      // Every lookup returned a view, so all fields are non-null. The root cast requires the
      // layout's top element to be a FrameLayout.
      return new ActivityMyCollectBinding((FrameLayout) rootView, refreshLayout, recyclerView, ivBack, rootIv);
    }
    // Looks up the name of the id left by the failed step, giving a message with the full resource
    // name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
