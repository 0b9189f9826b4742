/*
 * Wraps a holder_search view tree in an object with final fields for its cache icon, post count
 * and topic title, so callers skip repeated lookups. Both inflate methods create the tree and pass
 * its root to bind, which does every lookup and type cast. The constructor only stores what it is
 * given, and getRoot returns the LinearLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.discovery.view.TopicTitleView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.holder_search that have an ID.
 */
public final class HolderSearchBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView cacheIcon;

  @NonNull
  public final TextView postCount;

  @NonNull
  public final TopicTitleView title;

  public HolderSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView cacheIcon, @NonNull TextView postCount, @NonNull TopicTitleView title) {
    this.rootView = rootView;
    this.cacheIcon = cacheIcon;
    this.postCount = postCount;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from one and stays unattached, so the caller
    // must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only for the root's layout
    // params. The addView below does the attaching, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.holder_search, parent, false);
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
  public static HolderSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cache_icon;
      ImageView cacheIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (cacheIcon == null) {
        break missingId;
      }

      id = R.id.post_count;
      TextView postCount = (TextView) ViewFinder.findView(rootView, id);
      if (postCount == null) {
        break missingId;
      }

      id = R.id.title;
      TopicTitleView title = (TopicTitleView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout, even
      // after all three lookups succeed.
      return new HolderSearchBinding((LinearLayout) rootView, cacheIcon, postCount, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
