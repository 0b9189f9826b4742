/*
 * Gives the post detail screen typed access to fifteen views of its layout, the root included.
 * inflate builds the view tree from R.layout.post_detail and hands its root to bind. bind finds
 * the fourteen identified views one after another, and only when every one is found does it build
 * the binding through the constructor, which just stores them. A caller that already holds the
 * tree can call bind directly. Once built, the binding keeps fixed references and does no further
 * lookups.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.garnenix.us.maga.ui.widget.FollowButton;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;
import com.garnenix.us.maga.ui.widget.awatar.NickView;
import com.mobile.auth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.post_detail that have an ID.
 */
public final class PostDetailBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView bottomBar;

  @NonNull
  public final ImageView comment;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FollowButton follow;

  @NonNull
  public final ImageView more;

  @NonNull
  public final NickView name;

  @NonNull
  public final TextView nickSign;

  /**
   * Typed as plain View, so bind stores whatever view carries R.id.padding without a cast.
   */
  @NonNull
  public final View padding;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout videoContainer;

  /**
   * Stores the views as given without checking them; the NonNull marks are not enforced at
   * runtime, so the presence check lives only in bind.
   */
  public PostDetailBinding(@NonNull FrameLayout rootView, @NonNull AvatarView avatar, @NonNull ImageView back, @NonNull TextView bottomBar, @NonNull ImageView comment, @NonNull ConstraintLayout container, @NonNull FollowButton follow, @NonNull ImageView more, @NonNull NickView name, @NonNull TextView nickSign, @NonNull View padding, @NonNull ProgressBar progress, @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout refreshLayout, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.back = back;
    this.bottomBar = bottomBar;
    this.comment = comment;
    this.container = container;
    this.follow = follow;
    this.more = more;
    this.name = name;
    this.nickSign = nickSign;
    this.padding = padding;
    this.progress = progress;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.videoContainer = videoContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the layout is inflated unattached and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the layout's own root, which
    // bind needs; with true it would return parent instead.
    View root = inflater.inflate(R.layout.post_detail, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand, so a caller asking for attaching must also pass a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView; the first one missing ends in a NullPointerException
   * naming its ID.
   */
  @NonNull
  public static PostDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each break leaves this block and skips the return, landing on the error code below; reaching
    // the return means every lookup succeeded. The lookup order decides which ID is reported: with
    // both back and more absent, id is R.id.back at the break.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = (AvatarView) ViewFinder.findView(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      TextView bottomBar = (TextView) ViewFinder.findView(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.comment;
      ImageView comment = (ImageView) ViewFinder.findView(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.follow;
      FollowButton follow = (FollowButton) ViewFinder.findView(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = (ImageView) ViewFinder.findView(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      NickView name = (NickView) ViewFinder.findView(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nick_sign;
      TextView nickSign = (TextView) ViewFinder.findView(rootView, id);
      if (nickSign == null) {
        break missingId;
      }

      id = R.id.padding;
      View padding = ViewFinder.findView(rootView, id);
      if (padding == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewFinder.findView(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose top view is another type fails here
      // with a ClassCastException even when every ID is present.
      return new PostDetailBinding((FrameLayout) rootView, avatar, back, bottomBar, comment, container, follow, more, name, nickSign, padding, progress, recycler, refreshLayout, videoContainer);
    }
    // Turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
