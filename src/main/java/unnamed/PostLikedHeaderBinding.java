/*
 * Binds R.layout.post_liked_header, a FrameLayout root holding an empty-state LinearLayout and a
 * TextView. Besides the unattached form and the explicit-flag form of inflate, a two-argument form
 * always attaches to the given parent; every form ends in bind, which checks both identified
 * views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.R;

/**
 * Holds typed references to the views of R.layout.post_liked_header that have an ID.
 */
public final class PostLikedHeaderBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final LinearLayout emptyView;

  public PostLikedHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyTextView, @NonNull LinearLayout emptyView) {
    this.rootView = rootView;
    this.emptyTextView = emptyTextView;
    this.emptyView = emptyView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostLikedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostLikedHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Requires a non-null parent, since it always asks for attaching and the root is then added
    // with addView.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static PostLikedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the header's root for bind rather than parent.
    View root = inflater.inflate(R.layout.post_liked_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostLikedHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run text first, then container, so with both absent the error names
    // R.id.empty_text_view.
    missingId: {
      id = R.id.empty_text_view;
      TextView emptyTextView = (TextView) ViewFinder.findView(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = (LinearLayout) ViewFinder.findView(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException for any other top view.
      return new PostLikedHeaderBinding((FrameLayout) rootView, emptyTextView, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
