/*
 * Gives typed access to a merge layout with four ImageView buttons and three TextView counts, one
 * each beside likeButton, reviewButton and shareButton. inflate adds the views straight into
 * parent and binds parent as rootView. bind finds the seven views in a fixed order and throws on
 * the first one absent, naming its ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.view_post_operate that have an ID.
 */
public final class ViewPostOperateBinding {

  /**
   * Is the parent given to inflate, since a merge layout has no root view of its own.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final TextView likeCountView;

  @NonNull
  public final ImageView dislikeButton;

  @NonNull
  public final ImageView reviewButton;

  @NonNull
  public final TextView reviewCountView;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final TextView shareCountView;

  public ViewPostOperateBinding(@NonNull View rootView, @NonNull ImageView likeButton, @NonNull TextView likeCountView, @NonNull ImageView dislikeButton, @NonNull ImageView reviewButton, @NonNull TextView reviewCountView, @NonNull ImageView shareButton, @NonNull TextView shareCountView) {
    this.rootView = rootView;
    this.likeButton = likeButton;
    this.likeCountView = likeCountView;
    this.dislikeButton = dislikeButton;
    this.reviewButton = reviewButton;
    this.reviewCountView = reviewCountView;
    this.shareButton = shareButton;
    this.shareCountView = shareCountView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views go straight into parent, which becomes the root. */
  @NonNull
  public static ViewPostOperateBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent, which a merge layout needs; it cannot be
    // inflated without a parent.
    inflater.inflate(R.layout.view_post_operate, parent);
    return bind(parent);
  }

  /**
   * Looks up each view under rootView; the first one missing ends in a NullPointerException
   * naming its ID.
   */
  @NonNull
  public static ViewPostOperateBinding bind(@NonNull View rootView) {
    // Tracks the ID under test so the error names the first missing view; if share_button is
    // absent, the five lookups before it succeed and the message names share_button.
    int id;
    missingId: {
      id = R.id.like_button;
      ImageView likeButton = (ImageView) ViewFinder.findView(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.like_count_view;
      TextView likeCountView = (TextView) ViewFinder.findView(rootView, id);
      if (likeCountView == null) {
        break missingId;
      }

      id = R.id.dislike_button;
      ImageView dislikeButton = (ImageView) ViewFinder.findView(rootView, id);
      if (dislikeButton == null) {
        break missingId;
      }

      id = R.id.review_button;
      ImageView reviewButton = (ImageView) ViewFinder.findView(rootView, id);
      if (reviewButton == null) {
        break missingId;
      }

      id = R.id.review_count_view;
      TextView reviewCountView = (TextView) ViewFinder.findView(rootView, id);
      if (reviewCountView == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageView shareButton = (ImageView) ViewFinder.findView(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_count_view;
      TextView shareCountView = (TextView) ViewFinder.findView(rootView, id);
      if (shareCountView == null) {
        break missingId;
      }

      // dislikeButton has no count view beside it, so there are seven child views, not eight.
      return new ViewPostOperateBinding(rootView, likeButton, likeCountView, dislikeButton, reviewButton, reviewCountView, shareButton, shareCountView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
