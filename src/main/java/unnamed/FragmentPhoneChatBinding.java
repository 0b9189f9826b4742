/*
 * Gives typed access to the fragment_phone_chat layout. inflate builds it and passes the root to
 * bind, which resolves five required views from top_bar down to empty_view. They are stored in a
 * holder whose root is a LinearLayout. Lookups run one by one and stop at the first ID that is not
 * found, which is then reported in a NullPointerException. The holder does no work of its own;
 * callers read its final fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.EmptySimpleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.fragment_phone_chat that have an ID.
 */
public final class FragmentPhoneChatBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final ImageView addGroup;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmptySimpleView emptyView;

  public FragmentPhoneChatBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout topBar, @NonNull ImageView addGroup, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull EmptySimpleView emptyView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.addGroup = addGroup;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached and without parent-derived layout params; use the three-argument
    // form with a parent to have params built from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_phone_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneChatBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here before searching. If add_group is absent, the break leaves id
    // equal to R.id.add_group, and the exception names that ID rather than top_bar.
    int id;
    missingId: {
      id = R.id.top_bar;
      FrameLayout topBar = (FrameLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.add_group;
      ImageView addGroup = (ImageView) ViewFinder.findView(rootView, id);
      if (addGroup == null) {
        break missingId;
      }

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

      id = R.id.empty_view;
      EmptySimpleView emptyView = (EmptySimpleView) ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout throws ClassCastException if bind is handed a root of
      // another type.
      return new FragmentPhoneChatBinding((LinearLayout) rootView, topBar, addGroup, refreshLayout, recyclerView, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
