/*
 * Wraps an inflated item_topic tree, holding its cover image and a TopicTitleView tag. Layout and
 * ID constants come from the imported com.mobile.auth.R. inflate loads the layout and passes the
 * root to bind, which looks up both views and either returns an instance or throws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.discovery.view.TopicTitleView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.item_topic that have an ID.
 */
public final class ItemTopicBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TopicTitleView tagView;

  /**
   * Public, so a caller may assemble an instance from views it already has, skipping the checks in
   * bind.
   */
  public ItemTopicBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover, @NonNull TopicTitleView tagView) {
    this.rootView = rootView;
    this.cover = cover;
    this.tagView = tagView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters at inflate time; the attach is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_topic, parent, false);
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
  public static ItemTopicBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the ID that was not found.
    missingId: {
      id = R.id.cover;
      ImageView cover = (ImageView) ViewFinder.findView(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tag_view;
      // The cast to TopicTitleView throws ClassCastException if the view with this ID is of
      // another type.
      TopicTitleView tagView = (TopicTitleView) ViewFinder.findView(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new ItemTopicBinding((LinearLayout) rootView, cover, tagView);
    }
    // Example: with cover missing, id is R.id.cover and tag_view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
