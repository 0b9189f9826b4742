/*
 * Wraps the topic_card layout. inflate builds the view tree and passes it to bind. bind looks up
 * the ten ID'd views in a fixed order and casts each to its field type. Only when all ten are
 * found does it build the binding with the root LinearLayout. The public constructor lets a
 * binding be made from views gathered elsewhere, skipping those checks.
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
 * Holds typed references to the views of R.layout.topic_card that have an ID.
 */
public final class TopicCardBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvPostCount;

  @NonNull
  public final ImageView ivAtted;

  @NonNull
  public final View cardClick;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView mediaTypeIcon;

  @NonNull
  public final ImageView adminBadge;

  @NonNull
  public final ImageView followButton;

  /**
   * Stores the references as given; unlike bind, it makes no null or type check beyond the
   * annotations.
   */
  public TopicCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull TextView tvTitle, @NonNull TextView tvPostCount, @NonNull ImageView ivAtted, @NonNull View cardClick, @NonNull ImageView coverImage, @NonNull TextView titleText, @NonNull ImageView mediaTypeIcon, @NonNull ImageView adminBadge, @NonNull ImageView followButton) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.tvPostCount = tvPostCount;
    this.ivAtted = ivAtted;
    this.cardClick = cardClick;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.mediaTypeIcon = mediaTypeIcon;
    this.adminBadge = adminBadge;
    this.followButton = followButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout params; attaching is done by hand
    // below. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.topic_card, parent, false);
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
  public static TopicCardBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up. On a miss it is still set, so the exception names
    // that view.
    int id;
    missingId: {
      // Lookups run in this order. If several views are missing, only the first one reached is
      // reported; with all missing, that is iv_cover.
      id = R.id.iv_cover;
      // A view of the wrong class under an ID throws ClassCastException here, before the null
      // check, instead of the missing-view error.
      ImageView ivCover = (ImageView) ViewFinder.findView(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_post_count;
      TextView tvPostCount = (TextView) ViewFinder.findView(rootView, id);
      if (tvPostCount == null) {
        break missingId;
      }

      id = R.id.iv_atted;
      ImageView ivAtted = (ImageView) ViewFinder.findView(rootView, id);
      if (ivAtted == null) {
        break missingId;
      }

      // cardClick is kept as a plain View, so any view class under card_click passes. The other
      // nine must match their casts.
      id = R.id.card_click;
      View cardClick = ViewFinder.findView(rootView, id);
      if (cardClick == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = (ImageView) ViewFinder.findView(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.media_type_icon;
      ImageView mediaTypeIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (mediaTypeIcon == null) {
        break missingId;
      }

      id = R.id.admin_badge;
      ImageView adminBadge = (ImageView) ViewFinder.findView(rootView, id);
      if (adminBadge == null) {
        break missingId;
      }

      id = R.id.follow_button;
      ImageView followButton = (ImageView) ViewFinder.findView(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TopicCardBinding((LinearLayout) rootView, ivCover, tvTitle, tvPostCount, ivAtted, cardClick, coverImage, titleText, mediaTypeIcon, adminBadge, followButton);
    }
    // Reached only by a break. With follow_button missing, for example, the message ends in
    // id/follow_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
