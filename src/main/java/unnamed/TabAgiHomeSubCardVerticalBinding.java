/*
 * Binds the tab_agi_home_sub_card_vertical layout. inflate builds the tree from that layout, and
 * bind finds seven views under the root by ID and stores them, with the root, in final fields.
 * Lookups go in order from container to loading_icon. The first one that returns null ends the
 * search and throws a NullPointerException naming its ID, so every field of a built binding refers
 * to a found view. The root must be a FrameLayout.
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

import com.garnenix.us.maga.ui.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.tab_agi_home_sub_card_vertical that the code reads.
 */
public final class TabAgiHomeSubCardVerticalBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ImageView hotNewFlag;

  @NonNull
  public final View goProfile;

  @NonNull
  public final ImageView loadingIcon;

  public TabAgiHomeSubCardVerticalBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull EmptyView emptyView, @NonNull ImageView hotNewFlag, @NonNull View goProfile, @NonNull ImageView loadingIcon) {
    this.rootView = rootView;
    this.container = container;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.hotNewFlag = hotNewFlag;
    this.goProfile = goProfile;
    this.loadingIcon = loadingIcon;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabAgiHomeSubCardVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabAgiHomeSubCardVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params; addView below
    // attaches the view when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_agi_home_sub_card_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabAgiHomeSubCardVerticalBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block keeps id at the ID that failed: a break jumps past the return to the
    // throw, with id still holding that ID.
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Example: if container is found and refresh_layout is absent, the break comes here with id
      // equal to R.id.refresh_layout, and the exception message carries that resource's name.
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
      EmptyView emptyView = (EmptyView) ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.hot_new_flag;
      ImageView hotNewFlag = (ImageView) ViewFinder.findView(rootView, id);
      if (hotNewFlag == null) {
        break missingId;
      }

      id = R.id.go_profile;
      View goProfile = ViewFinder.findView(rootView, id);
      if (goProfile == null) {
        break missingId;
      }

      id = R.id.loading_icon;
      ImageView loadingIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      // Reached only when all seven views were found; casting the root to FrameLayout throws
      // ClassCastException for other root types.
      return new TabAgiHomeSubCardVerticalBinding((FrameLayout) rootView, container, refreshLayout, recyclerView, emptyView, hotNewFlag, goProfile, loadingIcon);
    }
    // The resource name, not the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
