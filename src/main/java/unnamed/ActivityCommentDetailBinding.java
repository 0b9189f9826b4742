/*
 * Wraps the comment detail screen: a title bar with back button, back text and title, a container,
 * a SmartRefreshLayout with a RecyclerView, and a bottom bar with a reply field and a media
 * button. The layout and IDs come from the com.mobile.auth R class imported here. The inflate
 * overloads create the tree and pass its root to bind, which resolves ten views or throws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.mobile.auth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds typed references to the views of R.layout.activity_comment_detail that have an ID.
 */
public final class ActivityCommentDetailBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView backText;

  /**
   * The bottom bar is a LinearLayout.
   */
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recycler;

  /**
   * replyInput is typed as TextView, so EditText-only methods need a cast.
   */
  @NonNull
  public final TextView replyInput;

  @NonNull
  public final ImageView replyMedia;

  /**
   * The SmartRefreshLayout found under R.id.smart_refresh_layout.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleBar;

  /**
   * Assigns eleven fields without checks; bind is the path that ensures none is null.
   */
  public ActivityCommentDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull TextView backText, @NonNull LinearLayout bottomBar, @NonNull FrameLayout container, @NonNull RecyclerView recycler, @NonNull TextView replyInput, @NonNull ImageView replyMedia, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView title, @NonNull FrameLayout titleBar) {
    this.rootView = rootView;
    this.back = back;
    this.backText = backText;
    this.bottomBar = bottomBar;
    this.container = container;
    this.recycler = recycler;
    this.replyInput = replyInput;
    this.replyMedia = replyMedia;
    this.smartRefreshLayout = smartRefreshLayout;
    this.title = title;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the caller must add getRoot() to a
   * hierarchy.
   */
  @NonNull
  public static ActivityCommentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the returned view is the layout root; attaching is done below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_comment_detail, parent, false);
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
  public static ActivityCommentDetailBinding bind(@NonNull View rootView) {
    // The lookups follow alphabetical ID order (back, back_text, bottom_bar and so on), so when
    // several views are missing, the one whose ID sorts first is reported.
    int id;
    missingId: {
      // id is updated before each lookup so that it names the failed view after a break.
      id = R.id.back;
      ImageView back = (ImageView) ViewFinder.findView(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_text;
      TextView backText = (TextView) ViewFinder.findView(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = (LinearLayout) ViewFinder.findView(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewFinder.findView(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.reply_input;
      TextView replyInput = (TextView) ViewFinder.findView(rootView, id);
      if (replyInput == null) {
        break missingId;
      }

      id = R.id.reply_media;
      ImageView replyMedia = (ImageView) ViewFinder.findView(rootView, id);
      if (replyMedia == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // title is looked up before title_bar, so a layout missing both reports title.
      id = R.id.title;
      TextView title = (TextView) ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      FrameLayout titleBar = (FrameLayout) ViewFinder.findView(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root cast requires a LinearLayout.
      return new ActivityCommentDetailBinding((LinearLayout) rootView, back, backText, bottomBar, container, recycler, replyInput, replyMedia, smartRefreshLayout, title, titleBar);
    }
    // Example: if only reply_media is missing, the seven lookups before it succeed, id is
    // R.id.reply_media, and the message ends in a name of the form package:id/reply_media.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
