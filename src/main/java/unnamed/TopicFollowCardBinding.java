/*
 * Wraps the topic_follow_card layout. The inflate overloads build the view tree and end in bind.
 * bind finds the cover ImageView and then the title TextView, and stores both with the root
 * LinearLayout. The private constructor means every instance comes from a successful bind.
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
 * Holds typed references to the views of R.layout.topic_follow_card that the code uses.
 */
public final class TopicFollowCardBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView title;

  /**
   * Private, so a binding exists only after bind found both views.
   */
  private TopicFollowCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicFollowCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicFollowCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This form always attaches the root to parent.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static TopicFollowCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is manual. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.topic_follow_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicFollowCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cover is checked before title, so if both are missing the message names only cover.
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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TopicFollowCardBinding((LinearLayout) rootView, cover, title);
    }
    // Only a break reaches here; the message ends in id/cover or id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
