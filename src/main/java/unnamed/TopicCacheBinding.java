/*
 * Wraps the topic_cache layout. inflate builds the view tree and passes it to bind, which requires
 * the single TextView under tv_title. bind then stores it with the root FrameLayout in final
 * fields. bind also accepts a tree inflated elsewhere, as long as its root is a FrameLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.topic_cache that have an ID.
 */
public final class TopicCacheBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  public TopicCacheBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicCacheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets that parent's layout params, but attaching is done by
    // hand below. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.topic_cache, parent, false);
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
  public static TopicCacheBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup, so after a break it still names the view that was missing.
      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new TopicCacheBinding((FrameLayout) rootView, tvTitle);
    }
    // getResourceName gives the full name, ending in id/tv_title, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
