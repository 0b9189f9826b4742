/*
 * Wraps the topic_detail_header layout. The inflate overloads build the view tree and end in bind.
 * bind looks up the cover, tag, content, addition and topic_create_avatar views in that order and
 * stops at the first missing one. The private constructor means every instance comes from a
 * successful bind.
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
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;

import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.topic_detail_header that the code uses.
 */
public final class TopicDetailHeaderBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView tag;

  @NonNull
  public final ExpandableTextView content;

  @NonNull
  public final TextView addition;

  @NonNull
  public final ImageView topicCreateAvatar;

  /**
   * Private, so a binding exists only after bind found all five views.
   */
  private TopicDetailHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover, @NonNull TextView tag, @NonNull ExpandableTextView content, @NonNull TextView addition, @NonNull ImageView topicCreateAvatar) {
    this.rootView = rootView;
    this.cover = cover;
    this.tag = tag;
    this.content = content;
    this.addition = addition;
    this.topicCreateAvatar = topicCreateAvatar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This form always attaches the root to parent.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static TopicDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is done by hand. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.topic_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicDetailHeaderBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.cover;
      ImageView cover = (ImageView) ViewFinder.findView(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = (TextView) ViewFinder.findView(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.content;
      // The view under content must be an ExpandableTextView; a plain TextView there throws
      // ClassCastException.
      ExpandableTextView content = (ExpandableTextView) ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.addition;
      TextView addition = (TextView) ViewFinder.findView(rootView, id);
      if (addition == null) {
        break missingId;
      }

      id = R.id.topic_create_avatar;
      ImageView topicCreateAvatar = (ImageView) ViewFinder.findView(rootView, id);
      if (topicCreateAvatar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TopicDetailHeaderBinding((LinearLayout) rootView, cover, tag, content, addition, topicCreateAvatar);
    }
    // Only a break reaches here. With cover and tag both missing, the message ends in id/cover,
    // since cover is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
