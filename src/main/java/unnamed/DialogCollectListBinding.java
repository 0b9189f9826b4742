/*
 * Binds the dialog_collect_list layout into an object holding the refresh layout, the close icon,
 * the add view and the recycler view. inflate produces the tree and passes its root to bind. bind
 * resolves the four IDs in that order through ViewFinder and throws on the first one that is
 * absent. The root is kept as a plain View with no cast, so any root class is accepted.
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
 * Holds typed references to the views of R.layout.dialog_collect_list that have an ID.
 */
public final class DialogCollectListBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView close;

  /**
   * Kept as a plain View with no cast, so the add control may be of any view class.
   */
  @NonNull
  public final View add;

  @NonNull
  public final RecyclerView recyclerView;

  public DialogCollectListBinding(@NonNull View rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull ImageView close, @NonNull View add, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.close = close;
    this.add = add;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCollectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCollectListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches to parent, which therefore must be non-null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DialogCollectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs; adding it to
    // parent is done separately below.
    View root = inflater.inflate(R.layout.dialog_collect_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCollectListBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so when a lookup returns null and breaks out, id
    // names that view; refresh_layout is checked first and recycler_view last.
    missingId: {
      id = R.id.refresh_layout;
      // Explicit cast: a view of another class under this ID throws ClassCastException instead of
      // being reported as missing.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewFinder.findView(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.add;
      View add = ViewFinder.findView(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView is stored without a cast, since the field type is View.
      return new DialogCollectListBinding(rootView, refreshLayout, close, add, recyclerView);
    }
    // Turns the failing ID into its resource name, so the message names the view and not just a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
