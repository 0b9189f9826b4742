/*
 * Turns an inflated scene layout into one object whose final fields point at its required
 * children. inflate builds the tree and always passes it to bind. bind checks six IDs in order and
 * either calls the constructor with all of them or throws for the first one missing. The
 * constructor is public, so a binding can also be assembled from views the caller already holds,
 * without bind's checks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.activity_scene_branch that have an ID.
 */
public final class ActivitySceneBranchBinding {

  @NonNull
  public final FrameLayout rootView;

  /**
   * Declared as plain View, so the layout may use any view class under this ID and bind needs no
   * cast for it; the same holds for emptyView, gotoChat and overlay.
   */
  @NonNull
  public final View closeView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View emptyView;

  @NonNull
  public final View gotoChat;

  @NonNull
  public final View overlay;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Public and unchecked: any arguments passed here skip the null checks that bind performs.
   */
  public ActivitySceneBranchBinding(@NonNull FrameLayout rootView, @NonNull View closeView, @NonNull LinearLayout container, @NonNull View emptyView, @NonNull View gotoChat, @NonNull View overlay, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.container = container;
    this.emptyView = emptyView;
    this.gotoChat = gotoChat;
    this.overlay = overlay;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneBranchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding to it happens below, and only when
    // attachToParent is true, which also requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_scene_branch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneBranchBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break is the only way to reach the throw; id then still holds the ID
    // that failed.
    missingId: {
      id = R.id.close_view;
      View closeView = ViewFinder.findView(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.goto_chat;
      View gotoChat = ViewFinder.findView(rootView, id);
      if (gotoChat == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewFinder.findView(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout; any other class makes this cast throw.
      return new ActivitySceneBranchBinding((FrameLayout) rootView, closeView, container, emptyView, gotoChat, overlay, recyclerView);
    }
    // Resolves the integer ID to its full resource name, so the error names the layout entry that
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
