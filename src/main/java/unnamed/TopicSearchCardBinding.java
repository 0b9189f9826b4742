/*
 * Binds the topic_search_card layout, whose LinearLayout root holds tvTitle and tvPostCount.
 * inflate builds the tree and passes it to bind; the constructor is public, so a holder can also
 * be built from views found elsewhere, with no lookup or null check.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.topic_search_card that have an ID.
 */
public final class TopicSearchCardBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvPostCount;

  public TopicSearchCardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvPostCount) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvPostCount = tvPostCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicSearchCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached; there is no two-argument overload that attaches, so
    // attaching needs the three-argument form with a non-null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicSearchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.topic_search_card, parent, false);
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
  public static TopicSearchCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_post_count;
      TextView tvPostCount = (TextView) ViewFinder.findView(rootView, id);
      if (tvPostCount == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a LinearLayout or the cast
      // throws.
      return new TopicSearchCardBinding((LinearLayout) rootView, tvTitle, tvPostCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
