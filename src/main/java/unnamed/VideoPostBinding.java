/*
 * Turns R.layout.video_post into typed references to its ID-bearing views. inflate builds the view
 * tree and hands its root to bind, which looks up each view by ID and builds the binding in one
 * step, or throws. The root must be a LinearLayout, because bind casts it to one. Every field is
 * set once in the constructor, so a binding stays tied to the tree it was built from.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.maga.feed.view.GoldReviewView;
import com.garnenix.us.maga.ui.maga.feed.view.MagaVideoPlayer;
import com.garnenix.us.maga.ui.maga.feed.view.PostAuditView;
import com.garnenix.us.maga.ui.maga.feed.view.PostContentTextView;
import com.garnenix.us.maga.ui.maga.feed.view.PostMemberView;
import com.garnenix.us.maga.ui.maga.feed.view.PostOperateActivityView;
import com.garnenix.us.maga.ui.maga.feed.view.PostOperateView;
import com.garnenix.us.maga.ui.maga.feed.view.PostPollView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.video_post that have an ID.
 */
public final class VideoPostBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GoldReviewView goldReviewView;

  @NonNull
  public final PostOperateView postActionBar;

  @NonNull
  public final PostOperateActivityView postActivityView;

  @NonNull
  public final PostAuditView postAuditView;

  @NonNull
  public final PostContentTextView postContentView;

  @NonNull
  public final PostPollView postFooterView;

  @NonNull
  public final PostMemberView postHeaderView;

  @NonNull
  public final MagaVideoPlayer videoPlayer;

  /**
   * Takes the views as given; nothing here checks that they come from one tree, so callers other
   * than bind must pass matching views.
   */
  public VideoPostBinding(@NonNull LinearLayout rootView, @NonNull GoldReviewView goldReviewView, @NonNull PostOperateView postActionBar, @NonNull PostOperateActivityView postActivityView, @NonNull PostAuditView postAuditView, @NonNull PostContentTextView postContentView, @NonNull PostPollView postFooterView, @NonNull PostMemberView postHeaderView, @NonNull MagaVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.goldReviewView = goldReviewView;
    this.postActionBar = postActionBar;
    this.postActivityView = postActivityView;
    this.postAuditView = postAuditView;
    this.postContentView = postContentView;
    this.postFooterView = postFooterView;
    this.postHeaderView = postHeaderView;
    this.videoPlayer = videoPlayer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the inflated root rather than the parent, while
    // a non-null parent still supplies layout params; the root is then added by hand. With
    // attachToParent true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.video_post, parent, false);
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
  public static VideoPostBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // A break leaves this labeled block and skips its return, landing on the throw below. For
    // example, if post_audit_view is absent, id was last set to R.id.post_audit_view, so the
    // message names that ID and not one of the three found before it.
    missingId: {
      id = R.id.gold_review_view;
      // findView searches from the root, root included. A view found under the right ID but of
      // another class fails the cast with a ClassCastException instead of the NullPointerException
      // below.
      GoldReviewView goldReviewView = (GoldReviewView) ViewFinder.findView(rootView, id);
      if (goldReviewView == null) {
        break missingId;
      }

      id = R.id.post_action_bar;
      PostOperateView postActionBar = (PostOperateView) ViewFinder.findView(rootView, id);
      if (postActionBar == null) {
        break missingId;
      }

      id = R.id.post_activity_view;
      PostOperateActivityView postActivityView = (PostOperateActivityView) ViewFinder.findView(rootView, id);
      if (postActivityView == null) {
        break missingId;
      }

      id = R.id.post_audit_view;
      PostAuditView postAuditView = (PostAuditView) ViewFinder.findView(rootView, id);
      if (postAuditView == null) {
        break missingId;
      }

      id = R.id.post_content_view;
      PostContentTextView postContentView = (PostContentTextView) ViewFinder.findView(rootView, id);
      if (postContentView == null) {
        break missingId;
      }

      id = R.id.post_footer_view;
      PostPollView postFooterView = (PostPollView) ViewFinder.findView(rootView, id);
      if (postFooterView == null) {
        break missingId;
      }

      id = R.id.post_header_view;
      PostMemberView postHeaderView = (PostMemberView) ViewFinder.findView(rootView, id);
      if (postHeaderView == null) {
        break missingId;
      }

      id = R.id.video_player;
      MagaVideoPlayer videoPlayer = (MagaVideoPlayer) ViewFinder.findView(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the cast fails if the inflated root is
      // not a LinearLayout.
      return new VideoPostBinding((LinearLayout) rootView, goldReviewView, postActionBar, postActivityView, postAuditView, postContentView, postFooterView, postHeaderView, videoPlayer);
    }
    // getResourceName gives the ID's full name (package, type and entry), so the message points at
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
