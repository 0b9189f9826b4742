/*
 * Binds a layout with a FrameLayout root to public final fields: a RecyclerView, a
 * SmartRefreshLayout, an ImageView, an EmptyView and two views kept as plain View. The views are
 * created by the inflate overloads and resolved by bind. bind checks each ID in declared order and
 * throws a NullPointerException naming the first ID that yields no view, so no field of an
 * instance it returns is null.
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
import com.garnenix.us.maga.ui.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.ai_import_exp that have an ID.
 */
public final class AiImportExpBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * topBar and opView are stored as View, so their lookups carry no cast and accept any view
   * class.
   */
  @NonNull
  public final View topBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View opView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Constructor order mirrors bind's lookup order and performs no checks.
   */
  public AiImportExpBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull View topBar, @NonNull ImageView back, @NonNull View opView, @NonNull EmptyView emptyView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.topBar = topBar;
    this.back = back;
    this.opView = opView;
    this.emptyView = emptyView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiImportExpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Two-argument form always attaches the new view to parent, which must be non-null.
   */
  @NonNull
  public static AiImportExpBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static AiImportExpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the inflater returns the layout root for bind rather than
    // parent.
    View root = inflater.inflate(R.layout.ai_import_exp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiImportExpBinding bind(@NonNull View rootView) {
    int id;
    // If recycler_view and refresh_layout resolve but top_bar does not, id holds R.id.top_bar at
    // the break, and that name ends up in the exception.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The SmartRefreshLayout cast throws ClassCastException if another class sits under
      // refresh_layout.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewFinder.findView(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.op_view;
      View opView = ViewFinder.findView(rootView, id);
      if (opView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = (EmptyView) ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // All six lookups succeeded; the root must be a FrameLayout for this cast.
      return new AiImportExpBinding((FrameLayout) rootView, recyclerView, refreshLayout, topBar, back, opView, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
