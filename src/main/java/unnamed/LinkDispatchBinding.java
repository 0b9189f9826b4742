/*
 * Binds the link_dispatch layout, which holds a cover, a video icon, a player container, a
 * progress bar with its text, and delete and retry buttons. inflate builds it, and bind looks up
 * eight required views in a fixed order, each cast to its declared class. bind then either returns
 * a binding with all eight set or ends the search at the first missing ID with a
 * NullPointerException. The layout and IDs resolve through the com.mobile.auth R class.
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
import com.mobile.auth.R;

/**
 * Holds typed references to the views of R.layout.link_dispatch that have an ID.
 */
public final class LinkDispatchBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView linkCover;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final ImageView videoIcon;

  public LinkDispatchBinding(@NonNull View rootView, @NonNull FrameLayout contentLayout, @NonNull ImageView deleteButton, @NonNull ImageView linkCover, @NonNull FrameLayout playerContainer, @NonNull ProgressBar progressBar, @NonNull TextView progressText, @NonNull TextView retryButton, @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.deleteButton = deleteButton;
    this.linkCover = linkCover;
    this.playerContainer = playerContainer;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.retryButton = retryButton;
    this.videoIcon = videoIcon;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkDispatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkDispatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; the root is added by hand afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.link_dispatch, parent, false);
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
  public static LinkDispatchBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so that the message after the labeled block names the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.content_layout;
      FrameLayout contentLayout = (FrameLayout) ViewFinder.findView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Example: with content_layout found and deleteButton absent, the break leaves id at
      // R.id.deleteButton and the message ends in getResourceName's id/deleteButton; the six later
      // lookups never run.
      id = R.id.deleteButton;
      ImageView deleteButton = (ImageView) ViewFinder.findView(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.linkCover;
      ImageView linkCover = (ImageView) ViewFinder.findView(rootView, id);
      if (linkCover == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = (FrameLayout) ViewFinder.findView(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      // A view with this ID but of another class throws ClassCastException here, not the
      // missing-ID error.
      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findView(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = (TextView) ViewFinder.findView(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // retry_button is bound as a TextView, so a Button in the layout also passes the cast.
      id = R.id.retry_button;
      TextView retryButton = (TextView) ViewFinder.findView(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.video_icon;
      ImageView videoIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // The root is passed uncast, so the layout's root may be of any view class.
      return new LinkDispatchBinding(rootView, contentLayout, deleteButton, linkCover, playerContainer, progressBar, progressText, retryButton, videoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
