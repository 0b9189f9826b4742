/*
 * Typed holder for the four ID'd views of review_video under a LinearLayout root. inflate creates
 * the layout detached, attaches it when asked, and passes the root to bind. bind resolves each ID
 * through ViewFinder.findView in field order; the player and the sub-review container are cast to
 * their classes, while the two action views are kept as plain View. The first null result ends in
 * a NullPointerException naming that ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.maga.feed.view.MagaVideoPlayer;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.review_video that have an ID.
 */
public final class ReviewVideoBinding {

  /**
   * bind casts the root it receives to LinearLayout, so a root of another class throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Kept as plain View with no cast in bind, so any view class works under like_action, and the
   * same holds for reply_action.
   */
  @NonNull
  public final View likeAction;

  @NonNull
  public final View replyAction;

  @NonNull
  public final MagaVideoPlayer reviewVideoPlayer;

  /**
   * Must be a LinearLayout in the layout, or the cast in bind throws.
   */
  @NonNull
  public final LinearLayout subReviewContainer;

  public ReviewVideoBinding(@NonNull LinearLayout rootView, @NonNull View likeAction, @NonNull View replyAction, @NonNull MagaVideoPlayer reviewVideoPlayer, @NonNull LinearLayout subReviewContainer) {
    this.rootView = rootView;
    this.likeAction = likeAction;
    this.replyAction = replyAction;
    this.reviewVideoPlayer = reviewVideoPlayer;
    this.subReviewContainer = subReviewContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.review_video, parent, false);
    if (attachToParent) {
      // This call throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView; the first one missing ends in a NullPointerException
   * naming its ID.
   */
  @NonNull
  public static ReviewVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before searching, so a break reports exactly the view that was
    // not found.
    missingId: {
      id = R.id.like_action;
      View likeAction = ViewFinder.findView(rootView, id);
      if (likeAction == null) {
        break missingId;
      }

      id = R.id.reply_action;
      View replyAction = ViewFinder.findView(rootView, id);
      if (replyAction == null) {
        break missingId;
      }

      id = R.id.review_video_player;
      // The cast runs before the null check, so a missing player reaches the NullPointerException
      // path, while a view of another class throws ClassCastException.
      MagaVideoPlayer reviewVideoPlayer = (MagaVideoPlayer) ViewFinder.findView(rootView, id);
      if (reviewVideoPlayer == null) {
        break missingId;
      }

      id = R.id.sub_review_container;
      LinearLayout subReviewContainer = (LinearLayout) ViewFinder.findView(rootView, id);
      if (subReviewContainer == null) {
        break missingId;
      }

      return new ReviewVideoBinding((LinearLayout) rootView, likeAction, replyAction, reviewVideoPlayer, subReviewContainer);
    }
    // For example, a missing sub_review_container gives a name ending in id/sub_review_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
