/*
 * Wraps the topic_follow_list layout. The inflate overloads build the view tree and end in bind.
 * bind finds the RecyclerView under follow_recycler and the TextView under empty_view, and stores
 * them with the root FrameLayout. The private constructor means every instance comes from a
 * successful bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.topic_follow_list that the code uses.
 */
public final class TopicFollowListBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView followRecycler;

  @NonNull
  public final TextView emptyView;

  /**
   * Private, so a binding exists only after bind found both views.
   */
  private TopicFollowListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView followRecycler, @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.followRecycler = followRecycler;
    this.emptyView = emptyView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicFollowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicFollowListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This form always attaches the root to parent.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static TopicFollowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added by hand. attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.topic_follow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicFollowListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // follow_recycler is checked first, so if both views are missing the message names only it.
      id = R.id.follow_recycler;
      // A view under follow_recycler that is not a RecyclerView throws ClassCastException rather
      // than the missing-view error.
      RecyclerView followRecycler = (RecyclerView) ViewFinder.findView(rootView, id);
      if (followRecycler == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = (TextView) ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new TopicFollowListBinding((FrameLayout) rootView, followRecycler, emptyView);
    }
    // Reached only by a break; the message ends in id/follow_recycler or id/empty_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
