/*
 * Turns the one_image_post layout into one object that holds its root LinearLayout and ten child
 * views, each typed as the class the code casts it to. Callers either call an inflate overload,
 * which creates the view tree and hands it to bind, or call bind directly on a tree they already
 * have. bind fetches every child in a fixed order and then either builds the holder or throws, so
 * a returned instance never carries a null field. The instance keeps no other state, and each
 * field is fixed once the constructor runs.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.maga.feed.view.GoldReviewView;
import com.garnenix.us.maga.ui.maga.feed.view.PostAuditView;
import com.garnenix.us.maga.ui.maga.feed.view.PostContentTextView;
import com.garnenix.us.maga.ui.maga.feed.view.PostMemberView;
import com.garnenix.us.maga.ui.maga.feed.view.PostOperateActivityView;
import com.garnenix.us.maga.ui.maga.feed.view.PostOperateView;
import com.garnenix.us.maga.ui.maga.feed.view.PostPollView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.one_image_post that have an ID.
 */
public final class OneImagePostBinding {

  /**
   * This is the same object the layout was inflated into. bind casts the view it receives, so a
   * root that is not a LinearLayout fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PostAuditView auditView;

  @NonNull
  public final PostContentTextView contentTextView;

  @NonNull
  public final ImageView gifIcon;

  @NonNull
  public final GoldReviewView goldReviewView;

  @NonNull
  public final PostMemberView memberView;

  @NonNull
  public final PostOperateView operateView;

  @NonNull
  public final PostPollView pollView;

  @NonNull
  public final PostOperateActivityView postActivityView;

  @NonNull
  public final ImageView singleImage;

  @NonNull
  public final FrameLayout singleImageContainer;

  /**
   * Stores the views exactly as given, with no lookups or checks; bind is the path that ensures
   * they are all present.
   */
  public OneImagePostBinding(@NonNull LinearLayout rootView, @NonNull PostAuditView auditView, @NonNull PostContentTextView contentTextView, @NonNull ImageView gifIcon, @NonNull GoldReviewView goldReviewView, @NonNull PostMemberView memberView, @NonNull PostOperateView operateView, @NonNull PostPollView pollView, @NonNull PostOperateActivityView postActivityView, @NonNull ImageView singleImage, @NonNull FrameLayout singleImageContainer) {
    this.rootView = rootView;
    this.auditView = auditView;
    this.contentTextView = contentTextView;
    this.gifIcon = gifIcon;
    this.goldReviewView = goldReviewView;
    this.memberView = memberView;
    this.operateView = operateView;
    this.pollView = pollView;
    this.postActivityView = postActivityView;
    this.singleImage = singleImage;
    this.singleImageContainer = singleImageContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static OneImagePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneImagePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater use it for the root's layout params without
    // adding the view. The view is added below only when asked, so it is added at most once.
    View root = inflater.inflate(R.layout.one_image_post, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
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
  public static OneImagePostBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.audit_view;
      // The cast runs before the null check. A null result passes the cast and is caught below,
      // while a view of another class throws ClassCastException here.
      PostAuditView auditView = (PostAuditView) ViewFinder.findView(rootView, id);
      if (auditView == null) {
        break missingId;
      }

      id = R.id.content_text_view;
      PostContentTextView contentTextView = (PostContentTextView) ViewFinder.findView(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.gif_icon;
      ImageView gifIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (gifIcon == null) {
        break missingId;
      }

      id = R.id.gold_review_view;
      GoldReviewView goldReviewView = (GoldReviewView) ViewFinder.findView(rootView, id);
      if (goldReviewView == null) {
        break missingId;
      }

      id = R.id.member_view;
      PostMemberView memberView = (PostMemberView) ViewFinder.findView(rootView, id);
      if (memberView == null) {
        break missingId;
      }

      id = R.id.operate_view;
      PostOperateView operateView = (PostOperateView) ViewFinder.findView(rootView, id);
      if (operateView == null) {
        break missingId;
      }

      id = R.id.poll_view;
      PostPollView pollView = (PostPollView) ViewFinder.findView(rootView, id);
      if (pollView == null) {
        break missingId;
      }

      id = R.id.post_activity_view;
      PostOperateActivityView postActivityView = (PostOperateActivityView) ViewFinder.findView(rootView, id);
      if (postActivityView == null) {
        break missingId;
      }

      id = R.id.single_image;
      ImageView singleImage = (ImageView) ViewFinder.findView(rootView, id);
      if (singleImage == null) {
        break missingId;
      }

      id = R.id.single_image_container;
      FrameLayout singleImageContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (singleImageContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null.
      return new OneImagePostBinding((LinearLayout) rootView, auditView, contentTextView, gifIcon, goldReviewView, memberView, operateView, pollView, postActivityView, singleImage, singleImageContainer);
    }
    // Yields the full resource name of the failed ID, which becomes the exception message. For
    // example, if the gif_icon lookup failed, the message shows a name in the form
    // package:id/gif_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
