/*
 * Turns R.layout.view_audit_modify_topic into typed references to its search input, buttons,
 * result list and status views. All three inflate overloads end in bind, which finds each view by
 * ID under the root or throws naming the first ID it misses. The constructor is private, so a
 * binding can only be built through bind, with every field found in one tree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.view_audit_modify_topic that the code uses.
 */
public final class ViewAuditModifyTopicBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final FrameLayout searchResultContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView errorView;

  /**
   * Private: every instance comes from bind, so no field is ever null.
   */
  private ViewAuditModifyTopicBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput, @NonNull TextView cancelButton, @NonNull TextView confirmButton, @NonNull FrameLayout searchResultContainer, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull ProgressBar loadingView, @NonNull TextView errorView) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.searchResultContainer = searchResultContainer;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
    this.errorView = errorView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAuditModifyTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching; the caller adds the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAuditModifyTopicBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This overload always attaches, so parent must not be null. The new root becomes parent's
    // last child.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ViewAuditModifyTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, LayoutInflater returns the inflated root, not the parent. The parent only
    // supplies layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.view_audit_modify_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAuditModifyTopicBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the error path can name the view that was not found.
    int id;
    // Any failed lookup breaks out of this block past its return and falls through to the throw.
    // For example, a layout without refresh_layout stops at that step with id set to
    // R.id.refresh_layout, even though the four views before it were found.
    missingId: {
      id = R.id.search_input;
      // findView includes the root itself in its search. A view of the wrong class under this ID
      // throws a ClassCastException at the cast, not the NullPointerException below.
      EditText searchInput = (EditText) ViewFinder.findView(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = (TextView) ViewFinder.findView(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = (TextView) ViewFinder.findView(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.search_result_container;
      FrameLayout searchResultContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (searchResultContainer == null) {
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

      id = R.id.loading_view;
      ProgressBar loadingView = (ProgressBar) ViewFinder.findView(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.error_view;
      TextView errorView = (TextView) ViewFinder.findView(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ViewAuditModifyTopicBinding((LinearLayout) rootView, searchInput, cancelButton, confirmButton, searchResultContainer, refreshLayout, recyclerView, loadingView, errorView);
    }
    // The full resource name (package, type and entry) makes the message point at the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
