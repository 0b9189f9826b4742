/*
 * Binds the topic_recommend_card layout: cover, title, posts, attCount and follow under a
 * LinearLayout root. inflate creates the tree from the layout, attaches it only when asked, and
 * hands it to bind, which finds the five views in a fixed order and builds the holder; only bind
 * reaches the private constructor.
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

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.topic_recommend_card that the code uses.
 */
public final class TopicRecommendCardBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView posts;

  @NonNull
  public final TextView attCount;

  @NonNull
  public final TextView follow;

  private TopicRecommendCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover, @NonNull TextView title, @NonNull TextView posts, @NonNull TextView attCount, @NonNull TextView follow) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
    this.posts = posts;
    this.attCount = attCount;
    this.follow = follow;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicRecommendCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is built without a parent's layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicRecommendCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static TopicRecommendCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView keeps the returned root the
    // layout's own root rather than the parent; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.topic_recommend_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicRecommendCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the first view not found; the lookups
    // stop there and the later views are not searched.
    missingId: {
      id = R.id.cover;
      ImageView cover = (ImageView) ViewFinder.findView(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.posts;
      TextView posts = (TextView) ViewFinder.findView(rootView, id);
      if (posts == null) {
        break missingId;
      }

      id = R.id.att_count;
      TextView attCount = (TextView) ViewFinder.findView(rootView, id);
      if (attCount == null) {
        break missingId;
      }

      id = R.id.follow;
      TextView follow = (TextView) ViewFinder.findView(rootView, id);
      if (follow == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException.
      return new TopicRecommendCardBinding((LinearLayout) rootView, cover, title, posts, attCount, follow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
