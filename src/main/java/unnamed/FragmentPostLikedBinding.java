/*
 * Gives typed access to the fragment_post_liked layout. inflate builds it, and bind resolves the
 * recycler, the state view, the included header and the empty layout, in that order. The header is
 * wrapped in a PostLikedHeaderBinding. Results go into one holder of final fields rooted at a
 * FrameLayout. The first required ID not found is named in a NullPointerException, and nothing is
 * returned.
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

/**
 * Holds typed references to the views of R.layout.fragment_post_liked that have an ID.
 */
public final class FragmentPostLikedBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final EmptyView stateView;

  /**
   * Built by PostLikedHeaderBinding.bind on the view with ID header, giving typed access to the
   * header's children.
   */
  @NonNull
  public final PostLikedHeaderBinding header;

  @NonNull
  public final FrameLayout emptyLayout;

  public FragmentPostLikedBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recycler, @NonNull EmptyView stateView, @NonNull PostLikedHeaderBinding header, @NonNull FrameLayout emptyLayout) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.stateView = stateView;
    this.header = header;
    this.emptyLayout = emptyLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostLikedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostLikedBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FragmentPostLikedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and adds the root by hand, so parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_post_liked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostLikedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.state_view;
      EmptyView stateView = (EmptyView) ViewFinder.findView(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.header;
      View headerView = ViewFinder.findView(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The header's inner binding runs before empty_layout is looked up, so any failure inside it
      // surfaces first even if empty_layout is also absent.
      PostLikedHeaderBinding header = PostLikedHeaderBinding.bind(headerView);

      id = R.id.empty_layout;
      FrameLayout emptyLayout = (FrameLayout) ViewFinder.findView(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      return new FragmentPostLikedBinding((FrameLayout) rootView, recycler, stateView, header, emptyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
