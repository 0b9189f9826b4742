/*
 * Binds the video layout of a post's detail: inflate builds R.layout.post_detail_video, and bind
 * requires its MagaVideoPlayer under R.id.video_player, storing it with the LinearLayout root.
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
 * Holds typed references to the views of R.layout.post_detail_video that have an ID.
 */
public final class PostDetailVideoBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MagaVideoPlayer videoPlayer;

  public PostDetailVideoBinding(@NonNull LinearLayout rootView, @NonNull MagaVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_detail_video, parent, false);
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
  public static PostDetailVideoBinding bind(@NonNull View rootView) {
    int id;
    // This block holds a single lookup, so any break reports R.id.video_player through the code
    // after it.
    missingId: {
      id = R.id.video_player;
      MagaVideoPlayer videoPlayer = (MagaVideoPlayer) ViewFinder.findView(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another top view throws ClassCastException here.
      return new PostDetailVideoBinding((LinearLayout) rootView, videoPlayer);
    }
    // getResourceName gives the full name of the ID that was not found, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
