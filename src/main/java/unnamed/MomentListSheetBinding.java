/*
 * Inflates or wraps the moment_list_sheet layout and keeps references to its FrameLayout root, a
 * close view, an outside view and a RecyclerView. Both inflate overloads feed the inflated root
 * into bind. bind looks up the three children in order and throws an exception naming the first
 * missing ID, so a built holder always has all of them.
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

/**
 * Holds typed references to the views of R.layout.moment_list_sheet that have an ID.
 */
public final class MomentListSheetBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View closeView;

  @NonNull
  public final View outsideView;

  @NonNull
  public final RecyclerView recyclerView;

  public MomentListSheetBinding(@NonNull FrameLayout rootView, @NonNull View closeView, @NonNull View outsideView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.outsideView = outsideView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentListSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentListSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps parent layout params while
    // routing both cases through bind.
    View root = inflater.inflate(R.layout.moment_list_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentListSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // close_view and outside_view are kept as plain View, so whatever class sits under those IDs
      // is accepted without a cast; only recycler_view must be a RecyclerView.
      id = R.id.close_view;
      View closeView = ViewFinder.findView(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.outside_view;
      View outsideView = ViewFinder.findView(rootView, id);
      if (outsideView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // If a non-RecyclerView view carries this ID, the cast throws a ClassCastException before
      // the null check runs.
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new MomentListSheetBinding((FrameLayout) rootView, closeView, outsideView, recyclerView);
    }
    // id still holds the last ID tried, so the message names the child that was missing, in
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
