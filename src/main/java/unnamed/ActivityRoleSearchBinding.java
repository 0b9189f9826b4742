/*
 * Builds a holder of view references for one screen layout. inflate creates the view tree, bind
 * finds each required child by ID under the root, and the private constructor stores the results
 * in final fields. The lookups run in a fixed order and stop at the first one that comes back
 * null, which becomes a NullPointerException. A binding therefore exists only when every field is
 * set, and it stays tied to the one view tree it was built from.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.ui.searchnew.widget.SearchTagView;
import com.garnenix.us.maga.ui.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.activity_role_search that the code uses.
 */
public final class ActivityRoleSearchBinding {

  /**
   * The same view object bind received, cast to LinearLayout; getRoot hands back this exact
   * instance.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText edit;

  @NonNull
  public final ImageView searchClear;

  @NonNull
  public final SearchTagView tagView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityRoleSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout topBar, @NonNull ImageView back, @NonNull EditText edit, @NonNull ImageView searchClear, @NonNull SearchTagView tagView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull EmptyView emptyView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.back = back;
    this.edit = edit;
    this.searchClear = searchClear;
    this.tagView = tagView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the tree detached, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoleSearchBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Inflates and adds the result to parent in one step.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityRoleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root, while attachToRoot false
    // leaves the adding to the lines below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_role_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing ID fails here, at inflate time, with the same exception a direct bind call would
    // throw.
    return bind(root);
  }

  @NonNull
  public static ActivityRoleSearchBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so after an early break it still names the view that was
    // absent.
    int id;
    // Every break jumps past the return to the throw at the end; a successful run leaves only
    // through the return.
    missingId: {
      id = R.id.top_bar;
      // A view found under this ID but of another class throws ClassCastException here; only an
      // absent view takes the null path.
      LinearLayout topBar = (LinearLayout) ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = (EditText) ViewFinder.findView(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.search_clear;
      ImageView searchClear = (ImageView) ViewFinder.findView(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.tag_view;
      SearchTagView tagView = (SearchTagView) ViewFinder.findView(rootView, id);
      if (tagView == null) {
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
      EmptyView emptyView = (EmptyView) ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The root of the layout must itself be a LinearLayout, or this cast throws.
      return new ActivityRoleSearchBinding((LinearLayout) rootView, topBar, back, edit, searchClear, tagView, refreshLayout, recyclerView, emptyView);
    }
    // getResourceName returns the full package:type/entry name. If the search_clear view were
    // missing, the message would end with id/search_clear rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
