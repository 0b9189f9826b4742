/*
 * Binds the gold_review_view merge layout. Its inflate adds the layout's views straight into the
 * given parent and then binds that parent, so getRoot returns the caller's own ViewGroup. bind
 * looks up the avatar, expandable content text, dislike and like buttons, image grid, like count
 * and nickname by ID. It builds the binding only when all seven are found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;
import com.garnenix.us.maga.ui.widget.grid.MagaGridImageView;
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.gold_review_view that have an ID.
 */
public final class GoldReviewViewBinding {

  /**
   * Typed as a plain View because, with a merge layout, the root is whatever view bind was given,
   * not a view created by this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ExpandableTextView contentView;

  @NonNull
  public final ImageView dislikeButton;

  @NonNull
  public final MagaGridImageView imageList;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final TextView likeCountView;

  @NonNull
  public final TextView nickNameView;

  public GoldReviewViewBinding(@NonNull View rootView, @NonNull ImageView avatar, @NonNull ExpandableTextView contentView, @NonNull ImageView dislikeButton, @NonNull MagaGridImageView imageList, @NonNull ImageView likeButton, @NonNull TextView likeCountView, @NonNull TextView nickNameView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentView = contentView;
    this.dislikeButton = dislikeButton;
    this.imageList = imageList;
    this.likeButton = likeButton;
    this.likeCountView = likeCountView;
    this.nickNameView = nickNameView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views go straight into parent, which becomes the root. */
  @NonNull
  public static GoldReviewViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout needs a parent to inflate into, so inflate always attaches to parent and
    // takes no attach flag.
    inflater.inflate(R.layout.gold_review_view, parent);
    return bind(parent);
  }

  /**
   * Looks up each view under rootView; the first one missing ends in a NullPointerException
   * naming its ID.
   */
  @NonNull
  public static GoldReviewViewBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that after break leaves the labelled block the
    // exception can name the view that was not found.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = (ImageView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content_view;
      ExpandableTextView contentView = (ExpandableTextView) ViewFinder.findView(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.dislike_button;
      ImageView dislikeButton = (ImageView) ViewFinder.findView(rootView, id);
      if (dislikeButton == null) {
        break missingId;
      }

      id = R.id.image_list;
      MagaGridImageView imageList = (MagaGridImageView) ViewFinder.findView(rootView, id);
      if (imageList == null) {
        break missingId;
      }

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

      id = R.id.nick_name_view;
      TextView nickNameView = (TextView) ViewFinder.findView(rootView, id);
      if (nickNameView == null) {
        break missingId;
      }

      // rootView is passed on uncast, so bind accepts any View holding these IDs, such as the
      // parent used by inflate.
      return new GoldReviewViewBinding(rootView, avatar, contentView, dislikeButton, imageList, likeButton, likeCountView, nickNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
