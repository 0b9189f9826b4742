/*
 * Binds activity_link, whose single looked-up view is a PostOperateActivityView under a
 * FrameLayout root. inflate inflates the layout and passes the root to bind, which casts and
 * checks it before building the holder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.maga.feed.view.PostOperateActivityView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.activity_link that have an ID.
 */
public final class ActivityLinkBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PostOperateActivityView postActivityView;

  public ActivityLinkBinding(@NonNull FrameLayout rootView, @NonNull PostOperateActivityView postActivityView) {
    this.rootView = rootView;
    this.postActivityView = postActivityView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams at this step. Attaching, when asked for, is the explicit
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView; the first one missing ends in a NullPointerException
   * naming its ID.
   */
  @NonNull
  public static ActivityLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.post_activity_view;
      PostOperateActivityView postActivityView = (PostOperateActivityView) ViewFinder.findView(rootView, id);
      if (postActivityView == null) {
        break missingId;
      }

      return new ActivityLinkBinding((FrameLayout) rootView, postActivityView);
    }
    // Only reached on a break, with id still set to R.id.post_activity_view, the sole lookup. The
    // name is resolved through the Resources of rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
