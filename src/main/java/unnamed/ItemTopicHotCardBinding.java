/*
 * Wraps an inflated item_topic_hot_card tree, holding the cover container and image, a
 * TopicTitleView title, and the description and follow text views. Layout and ID constants come
 * from the imported com.mobile.auth.R. The inflate overloads load the layout and pass the root to
 * bind. bind resolves the five IDs in order and returns an instance through the private
 * constructor, or throws on the first missing view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.discovery.view.TopicTitleView;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.item_topic_hot_card that the code uses.
 */
public final class ItemTopicHotCardBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TopicTitleView title;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView follow;

  /**
   * Private, so every instance comes from bind with all five views found.
   */
  private ItemTopicHotCardBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout coverContainer, @NonNull ImageView cover, @NonNull TopicTitleView title, @NonNull TextView desc, @NonNull TextView follow) {
    this.rootView = rootView;
    this.coverContainer = coverContainer;
    this.cover = cover;
    this.title = title;
    this.desc = desc;
    this.follow = follow;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicHotCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicHotCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Passing true means the tree is always attached, so parent must be non-null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ItemTopicHotCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; parent only supplies layout parameters, and addView below
    // attaches when asked.
    View root = inflater.inflate(R.layout.item_topic_hot_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicHotCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cover_container, cover, title, desc, follow. The first null breaks out with id
    // naming that view, and the remaining lookups do not run.
    missingId: {
      id = R.id.cover_container;
      FrameLayout coverContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = (ImageView) ViewFinder.findView(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.title;
      // The view with R.id.title must be a TopicTitleView, not a plain TextView, or this cast
      // throws ClassCastException.
      TopicTitleView title = (TopicTitleView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = (TextView) ViewFinder.findView(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.follow;
      TextView follow = (TextView) ViewFinder.findView(rootView, id);
      if (follow == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new ItemTopicHotCardBinding((LinearLayout) rootView, coverContainer, cover, title, desc, follow);
    }
    // Example: if the first three views are found and desc is missing, id is R.id.desc, and the
    // message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
